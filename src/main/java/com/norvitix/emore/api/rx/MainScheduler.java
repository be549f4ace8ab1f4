/*
 * Used through compose, it switches delivery of onNext, onError and onComplete to the Android main
 * thread, so observers can touch views. Place it after IoScheduler so the work still runs off the
 * main thread.
 */
package com.norvitix.emore.api.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Delivers downstream on the main thread.
 */
public class MainScheduler<T> implements ObservableTransformer<T, T> {

    /**
     * The three factories behave alike; each returns a new instance with no state of its own.
     */
    public static <T> MainScheduler<T> get() {
        return new MainScheduler<>();
    }

    public static <T> MainScheduler<T> create() {
        return new MainScheduler<>();
    }

    public static <T> MainScheduler<T> instance() {
        return new MainScheduler<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
