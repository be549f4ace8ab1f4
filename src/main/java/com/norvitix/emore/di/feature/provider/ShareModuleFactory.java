/*
 * Dagger Factory for AccountPresenter. It holds a ShareModule and a Context provider, and each
 * get() passes the current Context to the module's newSharePresenter and rejects a null result.
 */
package com.norvitix.emore.di.feature.provider;

import android.content.Context;

import com.norvitix.emore.di.provider.ShareModule;
import com.norvitix.emore.presenter.AccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new AccountPresenter from the module on every get().
 */
public final class ShareModuleFactory implements Factory<AccountPresenter> {
    private final ShareModule module;
    private final Provider<Context> contextProvider;

    public ShareModuleFactory(ShareModule module, Provider<Context> contextProvider) {
        // These null checks depend on assertions being enabled at run time.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<AccountPresenter> create(ShareModule module, Provider<Context> contextProvider) {
        return new ShareModuleFactory(module, contextProvider);
    }

    @Override
    public AccountPresenter get() {
        // The Context provider is read on every call, and this class keeps no presenter between
        // calls.
        return Preconditions.checkNotNull(module.newSharePresenter(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
