/*
 * Supplies the presenter for comments that mention a user. The factory stores a FragmentModule,
 * which holds the user id and view, and four providers. get() resolves the context, comment API,
 * unread message API and unread message source and returns what the module builds from them.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the mentioning comments' presenter from the module and the injected sources.
 */
public final class PresenterFactory implements Factory<AddressContract> {
  private final FragmentModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<UnreadMessageApi> unreadMessageApiProvider;
  private final Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider;

  public PresenterFactory(FragmentModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<UnreadMessageApi> unreadMessageApiProvider,
      Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    // Each assert rejects a null argument only when assertions are enabled; with them off a null
    // is stored and fails at the first get(), when that provider is dereferenced.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert unreadMessageApiProvider != null;
    this.unreadMessageApiProvider = unreadMessageApiProvider;
    assert unReadMessageDataSourceProvider != null;
    this.unReadMessageDataSourceProvider = unReadMessageDataSourceProvider;
  }

  public static Factory<AddressContract> create(FragmentModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<UnreadMessageApi> unreadMessageApiProvider,
      Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    return new PresenterFactory(module, contextProvider, commentApiProvider, unreadMessageApiProvider,
        unReadMessageDataSourceProvider);
  }

  @Override
  public AddressContract get() {
    // Providers are resolved in argument order on every call, so each call yields a new
    // MentionCommentPresenter typed as AddressContract; checkNotNull throws NullPointerException
    // if the module returns null.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), commentApiProvider.get(),
            unreadMessageApiProvider.get(), unReadMessageDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
