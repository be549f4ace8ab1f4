package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.HotSearchPresenter2;
import com.norvitix.emore.ui.view.DiscoverView;

/**
 * The presenter of the discover tab: its channels and the hot word of its search bar.
 */
public class DiscoverPageModule {

    private final DiscoverView view;

    public DiscoverPageModule(DiscoverView view) {
        this.view = view;
    }

    HotSearchPresenter2 providePresenter(Context context, StatusApi statusApi) {
        return new HotSearchPresenter2(context, view, statusApi);
    }
}
