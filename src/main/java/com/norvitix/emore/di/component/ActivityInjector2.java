/*
 * Declares one inject method that accepts a DeviceListActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.DeviceListActivity;

public interface ActivityInjector2 {
    void inject(DeviceListActivity deviceListActivity);
}
