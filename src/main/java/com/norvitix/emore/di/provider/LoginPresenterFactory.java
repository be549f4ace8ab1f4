/*
 * Supplies login presenters. The factory keeps a LoginModule, which holds the name, password and
 * view it was built with, plus providers of the context and login API. get() resolves those
 * providers and lets the module build the presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<Context> contextProvider;
    private final Provider<LoginApi> loginApiProvider;

    public LoginPresenterFactory(LoginModule module, Provider<Context> contextProvider,
                                 Provider<LoginApi> loginApiProvider) {
        // These null checks run only when assertions are enabled; with them off a null is kept
        // until get() uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loginApiProvider != null;
        this.loginApiProvider = loginApiProvider;
    }

    public static Factory<LoginPresenter> create(LoginModule module, Provider<Context> contextProvider,
                                                 Provider<LoginApi> loginApiProvider) {
        return new LoginPresenterFactory(module, contextProvider, loginApiProvider);
    }

    @Override
    public LoginPresenter get() {
        // Each call resolves both providers and gives a fresh presenter carrying the module's
        // stored name and password; a null presenter throws NullPointerException.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), loginApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
