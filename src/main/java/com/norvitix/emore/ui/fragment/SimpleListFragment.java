/*
 * A status list fragment whose presenter is injected through a component built with a
 * MessageModule for this fragment. Each loadData call runs the base loading first, then turns the
 * refresh spinner on and asks the presenter to refresh.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ChatComponent;
import com.norvitix.emore.di.component.FragmentInjector11;
import com.norvitix.emore.di.provider.MessageModule;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;
import com.norvitix.emore.presenter.HotStatusPresenter;

/**
 * The presenter is assigned only by inject in setupComponent, which must run before loadData.
 */
public class SimpleListFragment extends StatusBaseFragment<HotStatusPresenter>  {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentInjector11 component = ChatComponent.builder()
                .appComponent(appComponent)
                .chatModule(new MessageModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
