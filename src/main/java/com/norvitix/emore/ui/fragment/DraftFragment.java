/*
 * Lists the user's drafts and routes taps on them. The injected DraftPresenter loads and pages the
 * drafts and calls back through the DraftView methods to fill, grow or shrink the list. Clicks on
 * a row or on its buttons either go back to the presenter or open an editor screen. loadData
 * starts the presenter and releaseResources stops it.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DraftFragmentComponent;
import com.norvitix.emore.di.provider.DraftModule;
import com.norvitix.emore.presenter.DraftPresenter;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.publish.CommentStatusActivity;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;
import com.norvitix.emore.ui.adapter.DraftAdapter;
import com.norvitix.emore.ui.view.DraftView;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.List;

/**
 * The drafts: what was saved or failed to send, newest first. A draft opens again on the screen
 * that wrote it (a repost's draft opens the status reposted); its buttons send it again (as) or
 * delete it (aq).
 */
public class DraftFragment extends BaseListFragment<Draft, DraftPresenter>
        implements DraftView, XRecyclerView.OnLoadMoreListener {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The module receives this fragment as the view the presenter reports to.
        DraftFragmentComponent.builder().setModule(new DraftModule(this)).setComponent(appComponent).build().inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<Draft, ? extends BaseViewHolder> createAdapter() {
        return new DraftAdapter(this);
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    protected void releaseResources() {
        presenter.stop();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        Draft draft = dataHolder.getItem(position);
        Intent intent = null;
        // Type 1 reopens the draft in the status editor, type 2 as a comment on a status and type
        // 3 as a reply to a comment. Any other type is left to the presenter and opens no screen
        // here.
        if (draft.getType() == 1) {
            intent = PublishStatusActivity.newIntent(getActivity(), draft);
        } else if (draft.getType() == 2) {
            intent = CommentStatusActivity.newIntent(getActivity(), draft);
        } else if (draft.getType() == 3) {
            intent = ReplyCommentActivity.newIntent(getActivity(), draft);
        } else {
            presenter.showDraftStatus(draft);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Draft draft = dataHolder.getItem(position);
        // Clicks on any other child view of the row are ignored.
        if (view.getId() == R.id.as) {
            presenter.publishDraft(draft);
        } else if (view.getId() == R.id.aq) {
            presenter.deleteDraft(draft);
        }
    }

    @Override
    public void showDrafts(List<Draft> drafts) {
        setEntities(drafts);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        setRefreshing(hasMore);
    }

    @Override
    public void notifyRemoved(List<Draft> drafts, int position) {
        // The new list is set before the removal is announced, so the adapter's count already
        // matches when it animates the one row at position away.
        dataHolder.setData(drafts);
        dataHolder.notifyItemRemoved(position);
    }

    @Override
    public void notifyInserted(List<Draft> drafts, int position, int count) {
        // Shows count new drafts starting at position, then ends the load-more indicator.
        showListRange(drafts, position, count);
        setLoadingMore(false);
    }

    @Override
    public void showLoadError() {
        // A failed page still ends the load-more indicator, so the list is not left spinning.
        setLoadingMore(false);
    }

    @Override
    public void showStatus(Status status, Draft draft) {
        startActivity(StatusDetailActivity.newIntent(getActivity(), status));
    }
}
