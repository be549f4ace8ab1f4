/*
 * Keeps a StatusListView captured at construction. Given a Context, StatusApi, StatusDataSource
 * and AttitudeApi, it builds a new FavoritesPresenter wired to that view on each call.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.FavoritesPresenter;
import com.norvitix.emore.ui.view.StatusListView;

public class AdapterModule {

    private StatusListView adapterView;

    public AdapterModule(StatusListView view) {
        adapterView = view;
    }

    FavoritesPresenter provideAdapter(Context context, StatusApi data, StatusDataSource cacheHandler, AttitudeApi task) {
        return new FavoritesPresenter(context, adapterView, data, cacheHandler, task);
    }
}
