package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.fragment.component.SimpleListComponent;
import com.norvitix.emore.di.fragment.provider.SimpleListModule;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;
import com.norvitix.emore.presenter.HotStatusPresenter;

/**
 * Status list backed by HotStatusPresenter. It loads from loadData, not from onViewCreated.
 */
public class SimpleListFragment extends StatusBaseFragment<HotStatusPresenter>  {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        SimpleListComponent component = SimpleListComponent.builder()
                .appComponent(appComponent)
                .module(new SimpleListModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void loadData() {
        // The base loadData runs first, then the indicator is shown, then refresh starts.
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
