package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.MapCallback;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<MapCallback> through an unchecked
 * conversion.
 */
public final class ChatPresenterModuleFactory implements b_2 {
  private final ChatPresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<StatusApi> dataSourceProvider;

  private final a_2<StatusDataSource> presenterHostProvider;

  private final a_2<AttitudeApi> repositoryProvider;

  public ChatPresenterModuleFactory(
      ChatPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, in get().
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
  }

  /**
   * All four b() calls run on every get(), in providePresenter's parameter order. Each get()
   * builds a new presenter.
   */
  public MapCallback get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(
            contextProvider.b(),
            dataSourceProvider.b(),
            presenterHostProvider.b(),
            repositoryProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<MapCallback> create(
      ChatPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider) {
    return new ChatPresenterModuleFactory(
        module, contextProvider, dataSourceProvider, presenterHostProvider, repositoryProvider);
  }
}
