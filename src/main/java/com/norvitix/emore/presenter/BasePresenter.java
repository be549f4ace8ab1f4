package com.norvitix.emore.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens' presenters. The screen calls start once it is created and stop when it is
 * destroyed; stop drops every subscription the presenter still holds.
 */
public class BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void start() {
    }

    public void stop() {
        disposables.clear();
    }

    /**
     * Frees what the presenter holds beyond its subscriptions.
     */
    public void release() {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
