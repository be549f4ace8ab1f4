package com.norvitix.emore.service;

import b.b.h_2;
import b.b.k;
import b.b.l;

import com.norvitix.lib.util.Logger;

/**
 * Passes the stored serviceId to stopCallback from the action attached to upstream. The id is
 * fixed at construction, and the action runs each time upstream fires it.
 */
public class StopServiceTransformer<T> implements l<T, T> {

    private StopServiceCallback stopCallback;
    private int serviceId;

    /**
     * The callback is not checked here. A null one fails only when the action runs.
     */
    public StopServiceTransformer(StopServiceCallback stopCallback, int serviceId) {
        this.stopCallback = stopCallback;
        this.serviceId = serviceId;
    }

    public static <T> StopServiceTransformer<T> create(StopServiceCallback callback, int serviceId) {
        return new StopServiceTransformer<>(callback, serviceId);
    }

    @Override
    public k<T> a(h_2<T> upstream) {
        return upstream.a(new b.b.d.a_2() {
            @Override
            public void a() throws Exception {
                Logger.d("StopServiceTransformer", "call %s", serviceId);
                stopCallback.stopService(serviceId);
            }
        });
    }
}
