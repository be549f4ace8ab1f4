package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.DirectMessagePresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<DirectMessagePresenter> through an
 * unchecked conversion.
 */
public final class DirectMessagePresenterModuleFactory
    implements b_2 {
  private final DirectMessagePresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<MessageApi> dataSourceProvider;

  private final a_2<MessageAttachInfoDataSource> presenterHostProvider;

  private final a_2<UnreadMessageApi> repositoryProvider;

  private final a_2<UnReadMessageDataSource> schedulerProvider;

  public DirectMessagePresenterModuleFactory(
      DirectMessagePresenterModule module,
      a_2<Context> contextProvider,
      a_2<MessageApi> dataSourceProvider,
      a_2<MessageAttachInfoDataSource> presenterHostProvider,
      a_2<UnreadMessageApi> repositoryProvider,
      a_2<UnReadMessageDataSource> schedulerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert presenterHostProvider != null;
    this.presenterHostProvider = presenterHostProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * All five b() calls run on every get(), in providePresenter's parameter order. Each get()
   * builds a new presenter.
   */
  public DirectMessagePresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(
            contextProvider.b(),
            dataSourceProvider.b(),
            presenterHostProvider.b(),
            repositoryProvider.b(),
            schedulerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This delegates to get(), so both entry points share the null check.
   */
  @Override
  public Object b() {
    return get();
  }

  public static b_2<DirectMessagePresenter> create(
      DirectMessagePresenterModule module,
      a_2<Context> contextProvider,
      a_2<MessageApi> dataSourceProvider,
      a_2<MessageAttachInfoDataSource> presenterHostProvider,
      a_2<UnreadMessageApi> repositoryProvider,
      a_2<UnReadMessageDataSource> schedulerProvider) {
    return new DirectMessagePresenterModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        presenterHostProvider,
        repositoryProvider,
        schedulerProvider);
  }
}
