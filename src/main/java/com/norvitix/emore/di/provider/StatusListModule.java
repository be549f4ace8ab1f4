/*
 * Holds a StatusListAdapter. Each call combines it with a caller-supplied ShortUrlApi and
 * UrlInfoDataSource to build a new ShortUrlPresenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.presenter.ShortUrlPresenter;
import com.norvitix.emore.ui.view.StatusListAdapter;

public class StatusListModule {

    private StatusListAdapter adapter;

    public StatusListModule(StatusListAdapter adapter) {
        this.adapter = adapter;
    }

    ShortUrlPresenter newStatusListPresenter(ShortUrlApi repository, UrlInfoDataSource bridge) {
        // The API goes first, the data source second and the stored adapter last.
        return new ShortUrlPresenter(repository, bridge, this.adapter);
    }

}
