/*
 * Fetches the device list once per loadDevices call, on the IO scheduler with results delivered on
 * the main one. The list reaches the view only when it is non-empty. The start, stop and release
 * hooks do nothing.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.DeviceResponse;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.DeviceView;

public class DevicePresenter extends BasePresenter implements AccountActions {

    private StatusApi service;
    private DeviceView view;

    public DevicePresenter(StatusApi service, DeviceView view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    public void loadDevices() {
        addDisposable(service.getDevice()
            .compose(IoScheduler.instance())
            .compose(MainScheduler.instance())
            .subscribeWith(new ErrorMessages(view) {
                public void onDevices(DeviceResponse deviceResponse) {
                    if (deviceResponse.devices != null && deviceResponse.devices.size() > 0) {
                        DevicePresenter.this.view.showDevices(deviceResponse.devices);
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The subscriber is raw, so each item is cast to DeviceResponse. A null or
                    // empty devices list leaves the view untouched.
                    onDevices((DeviceResponse) o);
                }

                @Override
                protected void onFailure(Throwable e) {
                }
            }));
    }
}
