/*
 * Runs a swipe-refreshable, load-more list driven by a MentionPresenter built from the current
 * account uid and this fragment. Loading shows the spinner and starts a refresh, and the spinner
 * clears only when onRefreshFinished is called back.
 */
package com.norvitix.emore.ui.fragment.comments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.RefreshableListFragmentComponent;
import com.norvitix.emore.di.provider.ReplyPresenterModule;
import com.norvitix.emore.presenter.MentionPresenter;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

public class RefreshableListFragment extends StatusBaseFragment<MentionPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.OnLoadMoreListener {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        RefreshableListFragmentComponent.builder()
                .setModule(new ReplyPresenterModule(AccountManager.getInstance().getCurrentUid(), this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner goes on first so that the initial load shows progress the way a swipe does.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
