package com.norvitix.emore.api.impl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.bean.UpdateInfo;

/**
 * The update check: the newest version that the update feed offers. The code does not hold the
 * feed's address, which DirectMessageApi.checkUpdate is given at run time; UPDATE_URL stands in
 * for it under a reserved name (the stub server answers it). The check runs off the main thread;
 * its callers observe it on the main thread.
 */
public class UpdateApiImpl implements UpdateApi {

    private static final String UPDATE_URL = "https://update.example.com/emore.json";

    private final DirectMessageApi api;

    public UpdateApiImpl(DirectMessageApi api) {
        this.api = api;
    }

    @Override
    public Observable<UpdateInfo> getUpdateInfo() {
        return api.checkUpdate(UPDATE_URL).subscribeOn(Schedulers.io());
    }
}
