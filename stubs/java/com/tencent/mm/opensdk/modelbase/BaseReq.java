package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not served): a request to the WeChat app. Its transaction
 * names the request.
 */
public abstract class BaseReq {

    public String transaction;
}
