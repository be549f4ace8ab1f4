package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (not served): the app's handle on the WeChat app.
 */
public interface IWXAPI {

    /** Hands the request to WeChat; true when it was taken. */
    boolean sendReq(BaseReq req);
}
