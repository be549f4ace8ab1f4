/*
 * Holds a StopServiceCallback. On every provideService call it builds a new ServicePresenter from
 * an injected Context and MessageApi plus that callback.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.presenter.ServicePresenter;
import com.norvitix.emore.service.StopServiceCallback;

public class ServiceModule {

    private StopServiceCallback stopServiceCallback;

    public ServiceModule(StopServiceCallback stopServiceCallback) {
        this.stopServiceCallback = stopServiceCallback;
    }

    ServicePresenter provideService(Context context, MessageApi data) {
        return new ServicePresenter(context, stopServiceCallback, data);
    }
}
