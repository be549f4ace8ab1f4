package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.HotSearchPresenter;
import com.norvitix.emore.presenter.HotStatusPresenter;
import com.norvitix.emore.ui.view.HotSearchView;

/**
 * Presenters built here share the one view passed to the constructor.
 */
public class MessageModule {

    private HotSearchView adapter;

    public MessageModule(HotSearchView adapter) {
        this.adapter = adapter;
    }

    /**
     * Declared as HotStatusPresenter, so callers see only that type, not the HotSearchPresenter
     * built. The view is passed second, between the context and the APIs.
     */
    HotStatusPresenter newMessagePresenter(Context context,
                                           StatusApi statusApi,
                                           StatusDataSource statusDataSource,
                                           AttitudeApi attitudeApi) {
        return new HotSearchPresenter(context, this.adapter, statusApi, statusDataSource, attitudeApi);
    }

}
