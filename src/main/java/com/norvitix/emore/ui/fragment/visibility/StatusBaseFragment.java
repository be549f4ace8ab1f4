package com.norvitix.emore.ui.fragment.visibility;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.helper.ShareHelper;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.BaseStatusPresenter;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.StatusWrapAdapter;
import com.norvitix.emore.ui.fragment.SwipeRefreshListFragment;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of statuses as cards: a tap opens the status, the avatar its author, the comment button
 * its comments, the video card plays the video; the like button likes or unlikes, and the more
 * button offers the options of addOptions, which onOptionSelected carries out. The presenter
 * starts when the list is first shown and its changes of likes, counts and favourites redraw the rows.
 */
public abstract class StatusBaseFragment<P extends BaseStatusPresenter<StatusListView> & AddressContract>
        extends SwipeRefreshListFragment<StatusWrap, P> implements StatusListView {

    private static final String SHARE = "分享";

    @Override
    protected BaseRecyclerAdapter<StatusWrap, ? extends BaseViewHolder> createAdapter() {
        return new StatusWrapAdapter(this, R.layout.dq);
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onLoadMore() {
        onRequestStart();
        super.onLoadMore();
    }

    /**
     * A load of the next page has begun.
     */
    protected void onRequestStart() {
    }

    /**
     * The first load failed with nothing shown.
     */
    protected void onRequestFailed() {
    }

    /**
     * A refresh ended with an empty list.
     */
    protected void onEmptyData() {
    }

    @Override
    public void setLoadingMore(boolean failed) {
        super.setLoadingMore(false);
        if (failed) {
            onRequestFailed();
        }
    }

    @Override
    public void onRefreshFinished() {
        super.onRefreshFinished();
        if (dataHolder.getItemCount() == 0) {
            onEmptyData();
        }
    }

    private StatusWrap itemAt(int position) {
        int index = position - recyclerView.getAdapter().getHeaderCount();
        return index >= 0 && index < dataHolder.getItemCount() ? dataHolder.getItem(index) : null;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        StatusWrap wrap = itemAt(position);
        if (wrap != null && wrap.status != null) {
            showStatus(wrap.status);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        StatusWrap wrap = itemAt(position);
        if (wrap == null || wrap.status == null) {
            return;
        }
        final Status status = wrap.status;
        switch (view.getId()) {
            case R.id.km:
                if (status.getUser() != null) {
                    startActivity(UserInfoActivity.newIntent(getActivity(), status.getUser().getId()));
                }
                break;
            case R.id.nr:
                showStatus(status.getRetweeted_status());
                break;
            case R.id.ju:
                startActivity(StatusDetailActivity.newIntent(getActivity(), status, 2));
                break;
            case R.id.status_video:
                presenter.playVideo(status);
                break;
            case R.id.jt:
                if (status.getAttitudes_status() != null && status.getAttitudes_status() == 1) {
                    presenter.unlikeStatus(status);
                } else {
                    presenter.likeStatus(status);
                }
                break;
            case R.id.k4:
                final List<String> options = addOptions(status, new ArrayList<String>());
                DialogUtils.showListDialog(getActivity(), null, options.toArray(new String[options.size()]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onOptionSelected(status, which, options);
                            }
                        });
                break;
        }
    }

    /**
     * The options the more button offers for status, after the ones items already holds.
     */
    protected List<String> addOptions(Status status, List<String> items) {
        items.add(getString(Boolean.TRUE.equals(status.getFavorited()) ? R.string.al : R.string.av));
        items.add(SHARE);
        if (isOwn(status)) {
            items.add(getString(R.string.bg));
        }
        return items;
    }

    /**
     * Carries out the option at position of data, matched by its label.
     */
    protected void onOptionSelected(Status status, int position, List<String> data) {
        String option = data.get(position);
        if (option.equals(getString(R.string.al))) {
            presenter.uncollectStatus(status);
        } else if (option.equals(getString(R.string.av))) {
            presenter.collectStatus(status);
        } else if (option.equals(SHARE)) {
            presenter.loadCoverImage(getActivity(), status);
        } else if (option.equals(getString(R.string.bg)) && isOwn(status)) {
            presenter.deleteStatus(status);
        }
    }

    private static boolean isOwn(Status status) {
        return status.getUser() != null && status.getUser().getId() == AccountManager.getInstance().getCurrentUid();
    }

    /**
     * Redraws the row of a status whose wrap the presenter changed; position is its index in the
     * presenter's list, which the list shows in the same order.
     */
    private void redraw(int position) {
        dataHolder.notifyItemChanged(position);
    }

    @Override
    public void notifyAttitudeCountChanged(Status status, int position) {
        redraw(position);
    }

    @Override
    public void notifyAttitudeChanged(Status status, int position) {
        redraw(position);
    }

    @Override
    public void notifyCommentCountChanged(Status status, int position) {
        redraw(position);
    }

    @Override
    public void notifyRelayCountChanged(Status status, int position) {
        redraw(position);
    }

    @Override
    public void onStatusFavorited(Status status) {
    }

    @Override
    public void onStatusUnfavorited(Status status) {
    }

    /**
     * Puts a status just published at the top of the list.
     */
    @Override
    public void insertStatus(StatusWrap status) {
        dataHolder.getEntities().add(0, status);
        dataHolder.notifyItemInserted(0);
    }

    /**
     * Newer statuses may be waiting: the list then offers to be pulled.
     */
    @Override
    public void showRefreshHint(boolean show) {
        swipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(
                    position + recyclerView.getAdapter().getHeaderCount(), offset);
        }
    }

    @Override
    public void onImageModeChanged(int imageMode) {
        dataHolder.notifyDataSetChanged();
    }

    /**
     * Opens the status's page.
     */
    @Override
    public void showStatus(Status status) {
        startActivity(StatusDetailActivity.newIntent(getActivity(), status));
    }

    @Override
    public void showStatusDetail(Status status) {
        showStatus(status);
    }

    @Override
    public void showStatusWithSource(Status status, ShareHelper.ShareItem item) {
        ShareHelper.shareStatus(getActivity(), status, item).show();
    }

    /**
     * Opens the address a status gives to play, such as its video.
     */
    @Override
    public void showStatusError(String url) {
        LinkRouter.openUriString(getActivity(), url);
    }
}
