/*
 * Holds a StatusListView. Each call combines it with a caller-supplied context, StatusApi,
 * StatusDataSource and AttitudeApi to build a new HotStatusPresenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.HotStatusPresenter;
import com.norvitix.emore.ui.view.StatusListView;

public class MessageModule {

    /**
     * Every presenter this module builds shares this same view instance.
     */
    private StatusListView adapter;

    public MessageModule(StatusListView adapter) {
        this.adapter = adapter;
    }

    /**
     * The view is passed second, between the context and the APIs.
     */
    HotStatusPresenter newMessagePresenter(Context context,
                                           StatusApi statusApi,
                                           StatusDataSource statusDataSource,
                                           AttitudeApi attitudeApi) {
        // Apart from the view, the caller's arguments keep their order: context first, then
        // StatusApi, StatusDataSource and AttitudeApi.
        return new HotStatusPresenter(context, this.adapter, statusApi, statusDataSource, attitudeApi);
    }

}
