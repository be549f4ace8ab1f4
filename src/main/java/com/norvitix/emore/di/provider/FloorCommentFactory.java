/*
 * Supplies comment floor presenters from a ProfileFragmentModule, which keeps the root id, target
 * id and view. get() resolves the comment API and passes it to the module as the one argument it
 * needs.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.presenter.FloorCommentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new floor presenter from the module on every get().
 */
public final class FloorCommentFactory implements Factory<FloorCommentContract> {
    private final ProfileFragmentModule module;
    private final Provider<CommentApi> commentApiProvider;

    public FloorCommentFactory(ProfileFragmentModule module, Provider<CommentApi> commentApiProvider) {
        assert module != null;
        this.module = module;
        assert commentApiProvider != null;
        this.commentApiProvider = commentApiProvider;
    }

    public static Factory<FloorCommentContract> create(ProfileFragmentModule module, Provider<CommentApi> commentApiProvider) {
        return new FloorCommentFactory(module, commentApiProvider);
    }

    @Override
    public FloorCommentContract get() {
        // Each call gives a new presenter, since the module constructs one each time; checkNotNull
        // throws NullPointerException if the module gives null.
        return Preconditions.checkNotNull(module.providePresenter(commentApiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
