/*
 * Produces drafts presenters for injection. The factory keeps a DraftModule plus providers of the
 * context, draft store and status store. get() resolves those and lets the module construct the
 * presenter, so the module must already hold its view when the factory is made.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.DraftPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new drafts presenter from the module on every get().
 */
public final class DraftPresenterFactory implements Factory<DraftPresenter> {
    private final DraftModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DraftDataSource> draftStoreProvider;
    private final Provider<StatusDataSource> statusStoreProvider;

    public DraftPresenterFactory(DraftModule module, Provider<Context> contextProvider,
            Provider<DraftDataSource> draftStoreProvider, Provider<StatusDataSource> statusStoreProvider) {
        // These non-null checks run only when assertions are on; otherwise a null provider goes
        // unnoticed until get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert draftStoreProvider != null;
        this.draftStoreProvider = draftStoreProvider;
        assert statusStoreProvider != null;
        this.statusStoreProvider = statusStoreProvider;
    }

    public static Factory<DraftPresenter> create(DraftModule module, Provider<Context> contextProvider,
            Provider<DraftDataSource> draftStoreProvider, Provider<StatusDataSource> statusStoreProvider) {
        return new DraftPresenterFactory(module, contextProvider, draftStoreProvider, statusStoreProvider);
    }

    @Override
    public DraftPresenter get() {
        // Providers are resolved left to right on every call, so two calls give two presenters; a
        // null from the module throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), draftStoreProvider.get(),
                statusStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
