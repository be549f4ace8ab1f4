/*
 * Lists users for a string id in a swipe-to-refresh list, and tapping a row opens that user's
 * profile. newInstance stores the id, setupComponent reads it and passes it with this fragment to
 * UserListModule, and injection sets the presenter. onViewCreated shows the spinner and refreshes.
 * The adapter reuses UserAdapter3's binding and then blanks one text view.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.UserListComponent;
import com.norvitix.emore.di.provider.UserListModule;
import com.norvitix.emore.presenter.FriendshipListPresenter;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.UserAdapter3;
import com.norvitix.emore.ui.view.FriendshipView;

public class  UserListFragment extends SwipeRefreshListFragment<User, FriendshipListPresenter>
        implements FriendshipView {

    public static UserListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        UserListFragment f = new UserListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder h, View itemView, int position) {
        // The position is used directly as the data index.
        User user = dataHolder.getItem(position);
        startActivity(UserInfoActivity.newIntent(getActivity(), user.getId()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        Bundle bundle = getArguments();
        // If "id" is absent, this is null and null is passed to UserListModule. A null arguments
        // bundle throws here.
        String id = bundle.getString("id");

        UserListComponent component = UserListComponent.builder()
                .appComponent(appComponent)
                .module(new UserListModule(id, this))
                .build();
        component.inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<User, ? extends BaseViewHolder> createAdapter() {
        return new UserAdapter3(this) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int pos) {
                // The base binding runs first so the null text set afterwards wins. In the reverse
                // order, the base binding would fill R.id.oq again.
                super.onBindViewHolder(holder, pos);
                holder.setText(R.id.oq, null);
            }
        };
    }
}
