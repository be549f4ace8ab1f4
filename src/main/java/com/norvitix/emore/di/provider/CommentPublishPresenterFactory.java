/*
 * Turns a CommentModule and three providers into a source of comment presenters. The constructor
 * keeps the pieces and create() is a static shortcut to it. get() pulls the context, comment API
 * and draft store and hands them to the module.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.CommentPublishPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new comment presenter from the module on every get().
 */
public final class CommentPublishPresenterFactory implements Factory<CommentPublishPresenter> {
    private final CommentModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CommentApi> commentApiProvider;
    private final Provider<DraftDataSource> draftStoreProvider;

    public CommentPublishPresenterFactory(CommentModule module, Provider<Context> contextProvider,
            Provider<CommentApi> commentApiProvider, Provider<DraftDataSource> draftStoreProvider) {
        // These assert checks run only when Java assertions are enabled; otherwise a null is
        // stored and surfaces as a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert commentApiProvider != null;
        this.commentApiProvider = commentApiProvider;
        assert draftStoreProvider != null;
        this.draftStoreProvider = draftStoreProvider;
    }

    public static Factory<CommentPublishPresenter> create(CommentModule module, Provider<Context> contextProvider,
            Provider<CommentApi> commentApiProvider, Provider<DraftDataSource> draftStoreProvider) {
        return new CommentPublishPresenterFactory(module, contextProvider, commentApiProvider, draftStoreProvider);
    }

    @Override
    public CommentPublishPresenter get() {
        // Each call asks every provider anew and the module builds a new presenter; a null result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), commentApiProvider.get(),
                draftStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
