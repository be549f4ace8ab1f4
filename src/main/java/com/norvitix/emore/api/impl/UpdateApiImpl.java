package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.bean.UpdateInfo;

/**
 * The update check goes to an address that DirectMessageApi.checkUpdate is given at run time,
 * and the code holds no such address; so the check ends in an error.
 */
public class UpdateApiImpl implements UpdateApi {

    @Override
    public Observable<UpdateInfo> getUpdateInfo() {
        return ApiImpls.noEndpoint("getUpdateInfo");
    }
}
