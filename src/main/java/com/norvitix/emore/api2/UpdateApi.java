package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.UpdateInfo;

public interface UpdateApi {


    /**
     * Takes no arguments.
     */
    h_2<UpdateInfo> checkUpdate();
}
