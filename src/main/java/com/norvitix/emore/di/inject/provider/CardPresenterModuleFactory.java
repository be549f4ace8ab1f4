/*
 * Dagger Factory for CardPresenter. It keeps the module and a StatusApi provider, and each get()
 * reads the provider, passes the value to the module's providePresenter and rejects a null result.
 */
package com.norvitix.emore.di.inject.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.impl.CardPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class CardPresenterModuleFactory implements Factory<CardPresenter> {
    private final CardPresenterModule module;
    private final Provider<StatusApi> statusApiProvider;

    public CardPresenterModuleFactory(CardPresenterModule module, Provider<StatusApi> statusApiProvider) {
        // These asserts are skipped unless assertions are enabled.
        assert module != null;
        this.module = module;
        assert statusApiProvider != null;
        this.statusApiProvider = statusApiProvider;
    }

    public static Factory<CardPresenter> create(CardPresenterModule module, Provider<StatusApi> statusApiProvider) {
        return new CardPresenterModuleFactory(module, statusApiProvider);
    }

    @Override
    public CardPresenter get() {
        // Each call yields a new presenter; CardComponent wraps this factory in DoubleCheck to get
        // a single one.
        return Preconditions.checkNotNull(module.providePresenter(statusApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
