package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.PublishCommentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new reply presenter from the module on every get().
 */
public final class ReplyCommentActivityModuleFactory implements Factory<PublishCommentPresenter> {
    private final ReplyCommentActivityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CommentApi> commentApiProvider;
    private final Provider<DraftDataSource> draftStoreProvider;

    private ReplyCommentActivityModuleFactory(ReplyCommentActivityModule module, Provider<Context> contextProvider,
            Provider<CommentApi> commentApiProvider, Provider<DraftDataSource> draftStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.commentApiProvider = commentApiProvider;
        this.draftStoreProvider = draftStoreProvider;
    }

    @Override
    public PublishCommentPresenter get() {
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), commentApiProvider.get(),
                draftStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PublishCommentPresenter> create(ReplyCommentActivityModule module,
            Provider<Context> contextProvider, Provider<CommentApi> commentApiProvider,
            Provider<DraftDataSource> draftStoreProvider) {
        return new ReplyCommentActivityModuleFactory(module, contextProvider, commentApiProvider, draftStoreProvider);
    }
}
