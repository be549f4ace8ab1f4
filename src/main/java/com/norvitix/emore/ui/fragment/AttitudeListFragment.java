/*
 * Lists the users who liked one status, page by page: newInstance stores the status id in the
 * arguments, setupComponent builds the presenter from that id, loadData asks for the first page
 * and onLoadMore for each next one. Because the class implements XRecyclerView.OnLoadMoreListener,
 * BaseListFragment registers it for end-of-list loading, and a tapped row opens that user's
 * profile.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.AttitudeListFragmentComponent;
import com.norvitix.emore.di.provider.TimelinePresenterModule;
import com.norvitix.emore.presenter.impl.StatusAttitudePresenter;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.UserAdapter;
import com.norvitix.emore.ui.view.UserPagedView;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

/**
 * The users who liked a status, paged as the list scrolls; a tap opens the user.
 */
public class AttitudeListFragment extends BaseListFragment<User, StatusAttitudePresenter>
        implements UserPagedView, XRecyclerView.OnLoadMoreListener {

    public static AttitudeListFragment newInstance(long statusId) {
        Bundle bundle = new Bundle();
        // The key "id" must match the one setupComponent reads back; without it getLong returns 0.
        bundle.putLong("id", statusId);
        AttitudeListFragment fragment = new AttitudeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        AttitudeListFragmentComponent.builder()
                .setModule(new TimelinePresenterModule(getArguments().getLong("id"), this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<User, ? extends BaseViewHolder> createAdapter() {
        return new UserAdapter(this);
    }

    @Override
    protected void loadData() {
        // Runs once, the first time the page is resumed while visible, as BaseFragment arranges.
        presenter.refresh();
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
    public void onUsersEnd() {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // position indexes the adapter's current data, so the id is that of the user shown in the
        // tapped row.
        startActivity(UserInfoActivity.newIntent(getActivity(), dataHolder.getItem(position).getId()));
    }
}
