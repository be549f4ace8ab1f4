package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ProfileFragmentComponent;
import com.norvitix.emore.di.provider.ProfileFragmentModule;
import com.norvitix.emore.presenter.FloorCommentContract;
import com.norvitix.emore.ui.view.CommentWrapView;

/**
 * A comment floor: the comments under a status, or the replies under a first comment, which shows
 * above them. Opened at a comment, the floor scrolls to it, and the row standing for the replies
 * left out loads them when tapped.
 */
public class CommentReplaysFragment extends CommentListFragment<FloorCommentContract> implements CommentWrapView {

    /**
     * rootId is the status or the first comment; targetId the comment to open at, 0 for none.
     */
    public static CommentReplaysFragment newInstance(long rootId, long targetId) {
        Bundle bundle = new Bundle();
        bundle.putLong("root_id", rootId);
        bundle.putLong("target_id", targetId);
        CommentReplaysFragment fragment = new CommentReplaysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView rootCommentView;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ProfileFragmentComponent.builder()
                .profileFragmentModule(new ProfileFragmentModule(getArguments().getLong("root_id"),
                        getArguments().getLong("target_id"), this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder h, View itemView, int position) {
        CommentWrap wrap = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount());
        if (wrap.type == CommentWrap.TYPE_MID_LOAD) {
            wrap.status = 1;
            dataHolder.notifyItemChanged(position - recyclerView.getAdapter().getHeaderCount());
            presenter.loadPrevious();
        } else {
            super.onItemClick(h, itemView, position);
        }
    }

    /**
     * Shows the first comment above its replies.
     */
    @Override
    public void showCommentWrap(CommentWrap wrap) {
        if (rootCommentView == null) {
            rootCommentView = new TextView(getActivity());
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            rootCommentView.setPadding(padding, padding, padding, padding);
            recyclerView.getAdapter().addHeaderView(rootCommentView);
        }
        rootCommentView.setText(wrap.comment.user.getScreen_name() + ": ");
        rootCommentView.append(wrap.textSpanned);
    }

    /**
     * The first comment changed, as when it is liked.
     */
    @Override
    public void appendCommentWrap(CommentWrap wrap) {
        showCommentWrap(wrap);
    }

    @Override
    public void showCommentCount(Integer count) {
    }

    @Override
    public void setCommentRange(int position, int offset) {
        recyclerView.getRecyclerView().scrollToPosition(position + recyclerView.getAdapter().getHeaderCount());
    }
}
