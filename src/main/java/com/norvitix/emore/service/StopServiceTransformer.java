/*
 * RxJava transformer that passes items through unchanged but, once the upstream stream terminates,
 * logs the stored service id and hands it to a StopServiceCallback. Build it with create or the
 * constructor, then apply it with compose on an Observable.
 */
package com.norvitix.emore.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;

import com.norvitix.lib.util.Logger;

public class StopServiceTransformer<T> implements ObservableTransformer<T, T> {

    private StopServiceCallback stopCallback;
    private int serviceId;

    public StopServiceTransformer(StopServiceCallback stopCallback, int serviceId) {
        this.stopCallback = stopCallback;
        this.serviceId = serviceId;
    }

    public static <T> StopServiceTransformer<T> create(StopServiceCallback callback, int serviceId) {
        return new StopServiceTransformer<>(callback, serviceId);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // doOnTerminate fires on both onComplete and onError, just before the terminal event goes
        // downstream. It does not fire when the subscription is disposed, so a disposed stream
        // never triggers stopService.
        return upstream.doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                Logger.d("StopServiceTransformer", "call %s", serviceId);
                stopCallback.stopService(serviceId);
            }
        });
    }
}
