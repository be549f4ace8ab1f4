/*
 * Supplies presenters for writing a new status. The factory keeps a PublishStatusActivityModule,
 * which holds the extend string and view, along with providers of the context and draft store;
 * get() resolves these and hands them to the module.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.PublishPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter of the status screen from the module on every get().
 */
public final class PublishStatusActivityModuleFactory implements Factory<PublishPresenter2> {
    private final PublishStatusActivityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DraftDataSource> draftStoreProvider;

    public PublishStatusActivityModuleFactory(PublishStatusActivityModule module, Provider<Context> contextProvider,
            Provider<DraftDataSource> draftStoreProvider) {
        // These null checks execute only when assertions are enabled; otherwise a null provider is
        // stored and fails at get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert draftStoreProvider != null;
        this.draftStoreProvider = draftStoreProvider;
    }

    public static Factory<PublishPresenter2> create(PublishStatusActivityModule module, Provider<Context> contextProvider,
            Provider<DraftDataSource> draftStoreProvider) {
        return new PublishStatusActivityModuleFactory(module, contextProvider, draftStoreProvider);
    }

    @Override
    public PublishPresenter2 get() {
        // Both providers are asked again on each call, so each call returns a new presenter; a
        // null from the module throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), draftStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
