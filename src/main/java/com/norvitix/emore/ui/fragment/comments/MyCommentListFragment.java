/*
 * Reuses CommentListFragment's taps and loading, but injects through UserModule, uses a
 * BaseCommentAdapter and swaps the long-press menu for delete or view status. A delete goes
 * through the presenter, which reports back through showComment so the row leaves the adapter.
 */
package com.norvitix.emore.ui.fragment.comments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentInjectorComponent;
import com.norvitix.emore.di.provider.UserModule;
import com.norvitix.emore.presenter.CommentListPresenter2;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.adapter.BaseCommentAdapter;
import com.norvitix.emore.ui.view.CommentView;
import com.norvitix.emore.util.DialogUtils;

public class MyCommentListFragment extends CommentListFragment implements CommentView {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentInjectorComponent.builder()
                .setModule(new UserModule(this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected BaseRecyclerAdapter<Comment, ? extends BaseViewHolder> createAdapter() {
        return new BaseCommentAdapter(this);
    }

    @Override
    public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, final int position) {

        String[] items = new String[] {"删除", "查看微博"};
        DialogUtils.showListDialog(getActivity(), null, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A delete needs the injected presenter to be a CommentListPresenter2, or this
                // cast throws ClassCastException. The item and its position both go to the
                // presenter so that it can report them back.
                if (which == 0) {
                    ((CommentListPresenter2) presenter)
                            .deleteComment(dataHolder.getItem(position), position);
                } else if (which == 1){
                    Intent intent = StatusDetailActivity.newIntent(getActivity(),
                            dataHolder.getItem(position).status);
                    startActivity(intent);
                }
            }
        });
        return true;
    }

    @Override
    public void showComment(Comment comment, int position) {
        // The item is removed by value and the removal is announced at the given position. That
        // position must still be the item's index for the list animation to match the data.
        dataHolder.removeItem(comment);
        dataHolder.notifyItemRemoved(position);
    }
}
