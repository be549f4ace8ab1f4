/*
 * Shows favourite statuses in the shared status list. The component injects a FavoritesPresenter,
 * and loadData turns the refresh spinner on before asking it to refresh.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ThreadFragmentComponent;
import com.norvitix.emore.di.provider.AdapterModule;
import com.norvitix.emore.presenter.FavoritesPresenter;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;

/**
 * One's favourite statuses, the latest favourite first.
 */
public class FavoriteFragment extends StatusBaseFragment<FavoritesPresenter> {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ThreadFragmentComponent.builder().setModule(new AdapterModule(this))
                .setAppComponent(appComponent).build().inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is set first so it shows while the presenter's first refresh runs.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
