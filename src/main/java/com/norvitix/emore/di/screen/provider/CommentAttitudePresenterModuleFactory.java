/*
 * Supplies a CommentAttitudeContract to the Dagger graph: get() takes a CommentApi and a
 * StatusDataSource from their providers and asks CommentAttitudePresenterModule.providePresenter
 * to build the presenter for the module's status and view.
 */
package com.norvitix.emore.di.screen.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.CommentAttitudeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class CommentAttitudePresenterModuleFactory implements Factory<CommentAttitudeContract> {
    private final CommentAttitudePresenterModule module;
    private final Provider<CommentApi> commentApiProvider;
    private final Provider<StatusDataSource> statusDataSourceProvider;

    /**
     * The asserts reject nulls only when Java assertions are enabled; otherwise a null module or
     * provider is stored and fails with a NullPointerException on the first get().
     */
    public CommentAttitudePresenterModuleFactory(CommentAttitudePresenterModule module,
            Provider<CommentApi> commentApiProvider, Provider<StatusDataSource> statusDataSourceProvider) {
        assert module != null;
        this.module = module;
        assert commentApiProvider != null;
        this.commentApiProvider = commentApiProvider;
        assert statusDataSourceProvider != null;
        this.statusDataSourceProvider = statusDataSourceProvider;
    }

    public static Factory<CommentAttitudeContract> create(CommentAttitudePresenterModule module,
            Provider<CommentApi> commentApiProvider, Provider<StatusDataSource> statusDataSourceProvider) {
        return new CommentAttitudePresenterModuleFactory(module, commentApiProvider, statusDataSourceProvider);
    }

    @Override
    public CommentAttitudeContract get() {
        // Both providers are asked on every call, CommentApi first in argument order; a null
        // presenter from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(commentApiProvider.get(), statusDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
