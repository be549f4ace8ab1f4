/*
 * Dagger Factory for AddressContract that delegates to CommentModule. The constructor stores the
 * module and four providers. Each get() reads a Context, a CommentApi, an UnreadMessageApi and an
 * UnReadMessageDataSource, in that order, hands them to providePresenter and checks the result for
 * null. The presenter therefore also gets the module's uid and view.
 */
package com.norvitix.emore.di.feature.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the received comments' presenter from the module and the injected sources.
 */
public final class CommentModuleFactory implements Factory<AddressContract> {
  private final CommentModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<UnreadMessageApi> unreadMessageApiProvider;
  private final Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider;

  public CommentModuleFactory(CommentModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<UnreadMessageApi> unreadMessageApiProvider,
      Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    // Asserts check only with assertions enabled; otherwise a null is kept and fails on the first
    // get().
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

  /**
   * Static shortcut to the constructor that exposes only the Factory type.
   */
  public static Factory<AddressContract> create(CommentModule module, Provider<Context> contextProvider,
      Provider<CommentApi> commentApiProvider, Provider<UnreadMessageApi> unreadMessageApiProvider,
      Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    return new CommentModuleFactory(module, contextProvider, commentApiProvider, unreadMessageApiProvider,
        unReadMessageDataSourceProvider);
  }

  @Override
  public AddressContract get() {
    // Caches nothing: each call reads all four providers again, and the module builds a new
    // CommentPresenter. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), commentApiProvider.get(),
            unreadMessageApiProvider.get(), unReadMessageDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
