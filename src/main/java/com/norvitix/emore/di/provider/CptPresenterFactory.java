/*
 * Supplies captcha presenters. The factory stores a CptCodeVerifyModule and providers for the
 * context, login API and draft store. get() resolves those three, passes them to the module and
 * returns the presenter it builds.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.CptPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new captcha presenter from the module on every get().
 */
public final class CptPresenterFactory implements Factory<CptPresenter> {
    private final CptCodeVerifyModule module;
    private final Provider<Context> contextProvider;
    private final Provider<LoginApi> loginApiProvider;
    private final Provider<DraftDataSource> draftStoreProvider;

    public CptPresenterFactory(CptCodeVerifyModule module, Provider<Context> contextProvider,
            Provider<LoginApi> loginApiProvider, Provider<DraftDataSource> draftStoreProvider) {
        // These asserts fire only with assertions enabled; without them a null argument is kept
        // and fails later when get() dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loginApiProvider != null;
        this.loginApiProvider = loginApiProvider;
        assert draftStoreProvider != null;
        this.draftStoreProvider = draftStoreProvider;
    }

    public static Factory<CptPresenter> create(CptCodeVerifyModule module, Provider<Context> contextProvider,
            Provider<LoginApi> loginApiProvider, Provider<DraftDataSource> draftStoreProvider) {
        return new CptPresenterFactory(module, contextProvider, loginApiProvider, draftStoreProvider);
    }

    @Override
    public CptPresenter get() {
        // Nothing is cached: every call resolves the providers in argument order and builds a
        // fresh presenter, and Dagger's checkNotNull throws NullPointerException if the module
        // returns null.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), loginApiProvider.get(),
                draftStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
