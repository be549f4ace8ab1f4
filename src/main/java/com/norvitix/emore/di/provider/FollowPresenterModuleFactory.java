package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<UnReadMessageJobPresenter> through an
 * unchecked conversion.
 */
public final class FollowPresenterModuleFactory implements b_2 {
  private final FollowPresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<UnreadMessageApi> dataSourceProvider;

  private final a_2<UnReadMessageDataSource> repositoryProvider;

  public FollowPresenterModuleFactory(
      FollowPresenterModule module,
      a_2<Context> contextProvider,
      a_2<UnreadMessageApi> dataSourceProvider,
      a_2<UnReadMessageDataSource> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * All three b() calls run on every get(), in parameter order. Each get() builds a new presenter.
   */
  public UnReadMessageJobPresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(
            contextProvider.b(), dataSourceProvider.b(), repositoryProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<UnReadMessageJobPresenter> create(
      FollowPresenterModule module,
      a_2<Context> contextProvider,
      a_2<UnreadMessageApi> dataSourceProvider,
      a_2<UnReadMessageDataSource> repositoryProvider) {
    return new FollowPresenterModuleFactory(
        module, contextProvider, dataSourceProvider, repositoryProvider);
  }
}
