package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.impl.StatusDetailPresenter;

import javax.a.a_2;

/**
 * This class implements b_2 raw, so b() returns Object. create() hands it out as
 * b_2<StatusDetailPresenter> through an unchecked conversion.
 */
public final class StatusPresenterModuleFactory implements b_2 {
  private final StatusPresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<StatusApi> dataSourceProvider;

  private final a_2<StatusDataSource> presenterHostProvider;

  private final a_2<AttitudeApi> repositoryProvider;

  private final a_2<UserDataSource> schedulerProvider;

  public StatusPresenterModuleFactory(
      StatusPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider,
      a_2<UserDataSource> schedulerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // only fails later, when get() uses it.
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
   * Each call invokes b() on all five held a_2 values in providePresenter's parameter order and
   * builds a new presenter. Nothing is cached between calls.
   */
  public StatusDetailPresenter get() {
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
   * This delegates to get(), so both entry points go through the same null check.
   */
  @Override
  public Object b() {
    return get();
  }

  public static b_2<StatusDetailPresenter> create(
      StatusPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider,
      a_2<UserDataSource> schedulerProvider) {
    return new StatusPresenterModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        presenterHostProvider,
        repositoryProvider,
        schedulerProvider);
  }
}
