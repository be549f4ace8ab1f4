/*
 * Supplies the splash presenter from a Context and an IntentView fixed at construction, so the
 * factory needs no injected dependencies.
 */
package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.presenter.impl.SplashPresenter;
import com.norvitix.emore.ui.view.IntentView;

/**
 * The launcher's presenter, which needs nothing from the account's graph.
 */
public class SplashModule {

    private final Context context;
    private final IntentView view;

    public SplashModule(Context context, IntentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Each call makes a new presenter that shares the same context and view.
     */
    SplashPresenter providePresenter() {
        return new SplashPresenter(context, view);
    }
}
