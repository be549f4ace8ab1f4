/*
 * Supplies repost presenters. The factory keeps a RelayStatusActivityModule, which holds the
 * status id and view, and providers of the context and status store; get() resolves those two and
 * returns the presenter the module builds for that id.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.RepostPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new repost presenter from the module on every get().
 */
public final class RelayStatusActivityModuleFactory implements Factory<RepostPublisher> {
    private final RelayStatusActivityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StatusDataSource> statusStoreProvider;

    public RelayStatusActivityModuleFactory(RelayStatusActivityModule module, Provider<Context> contextProvider,
            Provider<StatusDataSource> statusStoreProvider) {
        // The asserts guard against null only with assertions enabled; otherwise the null is
        // stored and fails inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert statusStoreProvider != null;
        this.statusStoreProvider = statusStoreProvider;
    }

    public static Factory<RepostPublisher> create(RelayStatusActivityModule module, Provider<Context> contextProvider,
            Provider<StatusDataSource> statusStoreProvider) {
        return new RelayStatusActivityModuleFactory(module, contextProvider, statusStoreProvider);
    }

    @Override
    public RepostPublisher get() {
        // Every call gives a fresh presenter for the same status id; a null from the module
        // becomes a NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), statusStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
