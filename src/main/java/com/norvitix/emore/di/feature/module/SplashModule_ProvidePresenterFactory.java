/*
 * Dagger Factory that wraps SplashModule alone; get() asks the module for a presenter and throws
 * if it returns null.
 */
package com.norvitix.emore.di.feature.module;

import com.norvitix.emore.presenter.impl.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a new presenter from the module on every get().
 */
public final class SplashModule_ProvidePresenterFactory implements Factory<SplashPresenter> {
    private final SplashModule module;

    public SplashModule_ProvidePresenterFactory(SplashModule module) {
        // Only enforced when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static Factory<SplashPresenter> create(SplashModule module) {
        return new SplashModule_ProvidePresenterFactory(module);
    }

    @Override
    public SplashPresenter get() {
        // The module's method takes no arguments, so there are no providers to read here.
        return Preconditions.checkNotNull(module.providePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
