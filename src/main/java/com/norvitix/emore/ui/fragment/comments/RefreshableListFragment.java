package com.norvitix.emore.ui.fragment.comments;

import android.os.Bundle;
import android.support.v4.widget.o;
import android.view.View;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentBGComponent;
import com.norvitix.emore.di.provider.ReplyPresenterModule;
import com.norvitix.emore.presenter.MentionPresenter;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

/**
 * Mention list on StatusBaseFragment. Its MentionPresenter is built by ReplyPresenterModule with
 * the current account uid.
 */
public class RefreshableListFragment extends StatusBaseFragment<MentionPresenter>
        implements o.b_2, XRecyclerView.OnLoadMoreListener {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentBGComponent.builder()
                .replyPresenterModule(new ReplyPresenterModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner goes on at first visibility and stays on until onRefreshFinished turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
