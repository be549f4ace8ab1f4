package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.presenter.ServicePresenter;
import com.norvitix.emore.service.StopServiceCallback;

public class ServiceModule {

    private StopServiceCallback serviceApi;

    public ServiceModule(StopServiceCallback serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * Every presenter built here reports to the same StopServiceCallback given at construction.
     */
    ServicePresenter provideService(Context context, MessageApi data) {
        return new ServicePresenter(context, serviceApi, data);
    }
}
