/*
 * Supplies discover tab presenters. The factory keeps a DiscoverPageModule, which holds the
 * discover view, along with providers of the context and status API; get() resolves these and
 * passes them to the module.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.HotSearchPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class HotSearchPresenterFactory implements Factory<HotSearchPresenter2> {
    private final DiscoverPageModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StatusApi> statusApiProvider;

    public HotSearchPresenterFactory(DiscoverPageModule module, Provider<Context> contextProvider,
                                     Provider<StatusApi> statusApiProvider) {
        // Assertions must be enabled for these null checks to run; otherwise a null argument is
        // stored silently.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert statusApiProvider != null;
        this.statusApiProvider = statusApiProvider;
    }

    public static Factory<HotSearchPresenter2> create(DiscoverPageModule module, Provider<Context> contextProvider,
                                                      Provider<StatusApi> statusApiProvider) {
        return new HotSearchPresenterFactory(module, contextProvider, statusApiProvider);
    }

    @Override
    public HotSearchPresenter2 get() {
        // Both providers are asked on each call and the module builds a new presenter; a null
        // result throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), statusApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
