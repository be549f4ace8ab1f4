/*
 * Shows the likes list for the account set up in setupComponent, which passes the current uid and
 * this fragment to the module. loadData starts a refresh with the spinner already on. Child clicks
 * on a row open either the liker's profile or the post concerned.
 */
package com.norvitix.emore.ui.fragment;

import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ListFragmentComponent2;
import com.norvitix.emore.di.provider.AttitudeModule;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.AttitudeAdapter;

/**
 * The likes the user has received on posts and comments, newest first. A tap on the avatar opens
 * the user, on the quoted post that post.
 */
public class ListFragment extends SwipeRefreshListFragment<Attitude, AddressContract> {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The uid is read once here, so the list stays tied to the account active when the
        // fragment was set up.
        ListFragmentComponent2.builder()
                .setModule(new AttitudeModule(AccountManager.getInstance().getCurrentUid(), this))
                .setAppComponent(appComponent)
                .build()
                .inject(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseRecyclerAdapter<Attitude, ? extends BaseViewHolder> createAdapter() {
        return new AttitudeAdapter(this);
    }

    @Override
    protected void loadData() {
        // The spinner is turned on by hand because onRefresh is called directly, not through a
        // swipe gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Attitude attitude = dataHolder.getItem(position);
        if (view.getId() == R.id.km) {
            startActivity(UserInfoActivity.newIntent(getActivity(), attitude.user.getId()));
        } else if (view.getId() == R.id.fb) {
            // A like on a comment leads to the status that comment belongs to, and a like on a
            // status leads to the status itself. With neither, nothing opens.
            Status status = attitude.comment != null ? attitude.comment.status : attitude.status;
            if (status != null) {
                startActivity(StatusDetailActivity.newIntent(getActivity(), status));
            }
        }
    }
}
