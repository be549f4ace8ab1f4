package com.norvitix.emore.ui.fragment.comments;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentComponent;
import com.norvitix.emore.di.provider.FragmentModule;

/**
 * Same list and handlers as CommentListFragment. It is injected through FragmentModule,
 * which also takes the current account uid.
 */
public class CommentTimelineFragment extends CommentListFragment {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentComponent.builder()
                .fragmentModule(new FragmentModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
    }
}
