/*
 * Declares a single call that fetches the app's update information.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.UpdateInfo;

public interface UpdateApi {


    Observable<UpdateInfo> getUpdateInfo();
}
