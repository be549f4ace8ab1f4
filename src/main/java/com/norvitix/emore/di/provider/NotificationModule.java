/*
 * Pairs a DeviceView stored at construction with a caller-supplied StatusApi, building a new
 * DevicePresenter on each call.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.DevicePresenter;
import com.norvitix.emore.ui.view.DeviceView;

public class NotificationModule {

    private DeviceView adapter;

    public NotificationModule(DeviceView adapter) {
        this.adapter = adapter;
    }

    DevicePresenter newNotificationPresenter(StatusApi dataSource) {
        // The StatusApi goes first and the stored view second.
        return new DevicePresenter(dataSource, this.adapter);
    }

}
