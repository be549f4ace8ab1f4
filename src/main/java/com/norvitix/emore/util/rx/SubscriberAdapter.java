package com.norvitix.emore.util.rx;

import com.norvitix.lib.util.Logger;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer whose callbacks all do nothing, so subclasses override only what they need.
 */
public class SubscriberAdapter<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug(this, "error: %s", e);
    }

    @Override
    public void onComplete() {
    }
}
