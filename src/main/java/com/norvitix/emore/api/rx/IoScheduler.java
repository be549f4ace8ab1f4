/*
 * Used through compose, it moves the subscription, and so the upstream work such as a network
 * call, onto the shared IO scheduler. It is often paired with MainScheduler.
 */
package com.norvitix.emore.api.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes upstream on the IO scheduler.
 */
public class IoScheduler<T> implements ObservableTransformer<T, T> {

    /**
     * The three factories behave alike: each returns a new, stateless instance, so any of them can
     * be used.
     */
    public static <T> IoScheduler<T> get() {
        return new IoScheduler<>();
    }

    public static <T> IoScheduler<T> create() {
        return new IoScheduler<>();
    }

    public static <T> IoScheduler<T> instance() {
        return new IoScheduler<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io());
    }
}
