package com.norvitix.emore.service.manager;

import android.app.Service;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.di.component.ServiceComponent;
import com.norvitix.emore.di.provider.ServiceModule;
import com.norvitix.emore.presenter.ServicePresenter;
import com.norvitix.emore.service.StopServiceCallback;

/**
 * Sends the direct messages of the background service; the service's start ends with each send.
 */
public class MessageManager implements StopServiceCallback {

    ServicePresenter presenter;

    private final Service service;

    public MessageManager(Service service) {
        this.service = service;
        ServiceComponent.builder()
                .setModule(new ServiceModule(this))
                .setAppComponent(((EMApplication) service.getApplication()).getAppComponent())
                .build()
                .inject(this);
    }

    public void send(PublishBean bean) {
        presenter.sendMessage(bean);
    }

    @Override
    public void stopService(int stopServiceId) {
        service.stopSelf(stopServiceId);
    }
}
