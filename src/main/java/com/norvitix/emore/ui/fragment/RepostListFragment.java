/*
 * Shows a status's reposts as a paged list. newInstance stores the status id under "id", and
 * setupComponent reads it back to build the presenter's module. loadData starts that presenter and
 * releaseResources stops it. Scrolling to the end calls loadMore, and each page the presenter
 * returns comes back through appendStatuses, which passes it to showList.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.RepostFragmentComponent;
import com.norvitix.emore.di.provider.MentionPresenterModule;
import com.norvitix.emore.presenter.RepostPresenter;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.StatusListAdapter;
import com.norvitix.emore.ui.view.StatusPagedView;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.List;

/**
 * The reposts of a status, newest first, paged as the list scrolls. A tap opens the repost, a tap
 * on an avatar its author.
 */
public class RepostListFragment extends BaseListFragment<StatusWrap, RepostPresenter>
        implements StatusPagedView, XRecyclerView.OnLoadMoreListener {

    /**
     * The key "id" must match the one setupComponent reads; a fragment made without newInstance
     * has no arguments, so getArguments() is null there.
     */
    public static RepostListFragment newInstance(long statusId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", statusId);
        RepostListFragment fragment = new RepostListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The fragment itself goes into the module as the view, and injection here gives presenter
        // the value that loadData, onLoadMore and releaseResources use.
        RepostFragmentComponent.builder()
                .setModule(new MentionPresenterModule(getArguments().getLong("id"), this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<StatusWrap, ? extends BaseViewHolder> createAdapter() {
        return new StatusListAdapter(this);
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
    public void appendStatuses(List<StatusWrap> items) {
        showList(items);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Opens the page of the tapped repost; position is used as the dataHolder index as given.
        startActivity(StatusDetailActivity.newIntent(getActivity(), dataHolder.getItem(position).status));
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // The child view's id is not checked, so a click on any child of the row opens the profile
        // of the repost's author, found by the user id.
        startActivity(UserInfoActivity.newIntent(getActivity(), dataHolder.getItem(position).status.getUser().getId()));
    }
}
