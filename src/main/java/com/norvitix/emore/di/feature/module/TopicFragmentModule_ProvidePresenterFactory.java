/*
 * Dagger Factory for UserStatusPresenter, built through TopicFragmentModule. It stores the module
 * and four providers. Each get() reads a Context, a StatusApi, a StatusDataSource and an
 * AttitudeApi in that order and passes them to the module, so the presenter also carries the
 * module's topic and view.
 */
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

    public TopicFragmentModule_ProvidePresenterFactory(TopicFragmentModule module, Provider<Context> contextProvider,
            Provider<StatusApi> statusApiProvider, Provider<StatusDataSource> statusStoreProvider,
            Provider<AttitudeApi> attitudeApiProvider) {
        // The five asserts guard construction only when assertions are enabled. Without them,
        // nulls are stored and surface as a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert statusApiProvider != null;
        this.statusApiProvider = statusApiProvider;
        assert statusStoreProvider != null;
        this.statusStoreProvider = statusStoreProvider;
        assert attitudeApiProvider != null;
        this.attitudeApiProvider = attitudeApiProvider;
    }

    /**
     * Static entry point that just calls the constructor. It returns the Factory interface, not
     * this class.
     */
    public static Factory<UserStatusPresenter> create(TopicFragmentModule module, Provider<Context> contextProvider,
            Provider<StatusApi> statusApiProvider, Provider<StatusDataSource> statusStoreProvider,
            Provider<AttitudeApi> attitudeApiProvider) {
        return new TopicFragmentModule_ProvidePresenterFactory(module, contextProvider, statusApiProvider,
                statusStoreProvider, attitudeApiProvider);
    }

    @Override
    public UserStatusPresenter get() {
        // Returns a new presenter on each call. If the module returned null, checkNotNull would
        // throw NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), statusApiProvider.get(),
                statusStoreProvider.get(), attitudeApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
