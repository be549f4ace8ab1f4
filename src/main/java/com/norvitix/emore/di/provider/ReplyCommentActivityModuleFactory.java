/*
 * Supplies reply presenters. The factory stores a ReplyCommentActivityModule, which carries the
 * status and comment ids and the view, together with providers of the context, comment API and
 * draft store. get() resolves these and returns the module's new presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.PublishCommentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the reply's presenter from the module and the injected sources.
 */
public final class ReplyCommentActivityModuleFactory implements Factory<PublishCommentPresenter> {
  private final ReplyCommentActivityModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<DraftDataSource> draftDataSourceProvider;

  public ReplyCommentActivityModuleFactory(ReplyCommentActivityModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<DraftDataSource> draftDataSourceProvider) {
    // These null checks run only with assertions enabled; with them off a null is stored and
    // breaks at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert draftDataSourceProvider != null;
    this.draftDataSourceProvider = draftDataSourceProvider;
  }

  public static Factory<PublishCommentPresenter> create(ReplyCommentActivityModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<DraftDataSource> draftDataSourceProvider) {
    return new ReplyCommentActivityModuleFactory(module, contextProvider, commentApiProvider, draftDataSourceProvider);
  }

  @Override
  public PublishCommentPresenter get() {
    // Nothing is cached: each call resolves the three providers and builds another presenter for
    // the same two ids, and a null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), commentApiProvider.get(), draftDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
