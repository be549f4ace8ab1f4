/*
 * Holds a StatusListView. Each call combines it with a caller-supplied context, StatusApi,
 * StatusDataSource and AttitudeApi to build a new NearbyStatusPresenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.NearbyStatusPresenter;
import com.norvitix.emore.ui.view.StatusListView;

public class DirectMessageModule {

    private StatusListView adapter;

    public DirectMessageModule(StatusListView adapter) {
        this.adapter = adapter;
    }

    /**
     * The presenter takes the stored view second, right after the context. Here dataSource is the
     * StatusApi, bridge the StatusDataSource and repository the AttitudeApi.
     */
    NearbyStatusPresenter newDirectMessagePresenter(Context context, StatusApi dataSource,
                                                    StatusDataSource bridge, AttitudeApi repository) {
        return new NearbyStatusPresenter(context, this.adapter, dataSource, bridge, repository);
    }

}
