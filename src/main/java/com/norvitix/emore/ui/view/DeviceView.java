/*
 * View contract that receives the device list from a device response.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.DeviceResponse;

import java.util.List;

public interface DeviceView extends BaseView {

    void showDevices(List<DeviceResponse.Device> result);

}
