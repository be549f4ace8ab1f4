package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat open SDK (not served). There is no WeChat app here: the IWXAPI made here
 * records each request it is asked to send, in order, in {@link Recorder#sent}.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Recorder();
    }

    public static class Recorder implements IWXAPI {

        public final List<BaseReq> sent = new ArrayList<>();

        @Override
        public boolean sendReq(BaseReq req) {
            sent.add(req);
            return true;
        }
    }
}
