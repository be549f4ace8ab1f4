package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.UserStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class TopicFragmentModule_ProvidePresenterFactory implements Factory<UserStatusPresenter> {
    private final TopicFragmentModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StatusApi> statusApiProvider;
    private final Provider<StatusDataSource> statusStoreProvider;
    private final Provider<AttitudeApi> attitudeApiProvider;

    private TopicFragmentModule_ProvidePresenterFactory(TopicFragmentModule module, Provider<Context> contextProvider,
            Provider<StatusApi> statusApiProvider, Provider<StatusDataSource> statusStoreProvider,
            Provider<AttitudeApi> attitudeApiProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.statusApiProvider = statusApiProvider;
        this.statusStoreProvider = statusStoreProvider;
        this.attitudeApiProvider = attitudeApiProvider;
    }

    @Override
    public UserStatusPresenter get() {
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), statusApiProvider.get(),
                statusStoreProvider.get(), attitudeApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserStatusPresenter> create(TopicFragmentModule module, Provider<Context> contextProvider,
            Provider<StatusApi> statusApiProvider, Provider<StatusDataSource> statusStoreProvider,
            Provider<AttitudeApi> attitudeApiProvider) {
        return new TopicFragmentModule_ProvidePresenterFactory(module, contextProvider, statusApiProvider,
                statusStoreProvider, attitudeApiProvider);
    }
}
