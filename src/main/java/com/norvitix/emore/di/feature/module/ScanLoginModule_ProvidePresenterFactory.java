/*
 * Adapts ScanLoginModule into a Dagger Factory for QrLoginPresenter. The constructor stores the
 * module and two providers. Each get() pulls a Context and a LoginApi from them, hands both to the
 * module and rejects a null result.
 */
package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.di.provider.ScanLoginModule;
import com.norvitix.emore.presenter.QrLoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class ScanLoginModule_ProvidePresenterFactory implements Factory<QrLoginPresenter> {
    private final ScanLoginModule module;
    private final Provider<Context> contextProvider;
    private final Provider<LoginApi> loginApiProvider;

    public ScanLoginModule_ProvidePresenterFactory(ScanLoginModule module, Provider<Context> contextProvider,
                                                   Provider<LoginApi> loginApiProvider) {
        // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
        // argument is stored and fails later, when get() dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loginApiProvider != null;
        this.loginApiProvider = loginApiProvider;
    }

    public static Factory<QrLoginPresenter> create(ScanLoginModule module, Provider<Context> contextProvider,
                                                   Provider<LoginApi> loginApiProvider) {
        return new ScanLoginModule_ProvidePresenterFactory(module, contextProvider, loginApiProvider);
    }

    @Override
    public QrLoginPresenter get() {
        // Both providers are queried on every call, context first. This factory caches nothing, so
        // reuse can only come from the providers or from a wrapper around this factory.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), loginApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
