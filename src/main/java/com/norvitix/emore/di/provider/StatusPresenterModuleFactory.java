/*
 * Holds a StatusPresenterModule and five providers, one per providePresenter parameter, and
 * exposes them through Dagger's Factory interface. On get() it draws a value from each provider
 * and passes them to the module, which adds its stored Status, id and view; it then checks the
 * returned presenter against null. The static create method is merely a route to the constructor.
 */
package com.norvitix.emore.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.impl.StatusDetailPresenter;

import javax.inject.Provider;

/**
 * Hands the module's presenter out as a Factory<StatusDetailPresenter>.
 */
public final class StatusPresenterModuleFactory implements Factory<StatusDetailPresenter> {
  /**
   * The module is the only source of the Status, id and view, so every presenter from this factory
   * receives the same three values.
   */
  private final StatusPresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> dataSourceProvider;

  private final Provider<StatusDataSource> presenterHostProvider;

  private final Provider<AttitudeApi> repositoryProvider;

  private final Provider<UserDataSource> schedulerProvider;

  public StatusPresenterModuleFactory(
      StatusPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider,
      Provider<UserDataSource> schedulerProvider) {
    // Assertions are disabled unless switched on at run time, so normally a null passes unnoticed
    // here and shows up as a NullPointerException in get().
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
   * Each call invokes get() on all five held providers in providePresenter's parameter order and
   * builds a new presenter. Nothing is cached between calls.
   */
  @Override
  public StatusDetailPresenter get() {
    // checkNotNull rejects a null result with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            presenterHostProvider.get(),
            repositoryProvider.get(),
            schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, with the arguments forwarded in order. Each provider's
   * distinct type argument makes a swapped pair a compile error.
   */
  public static Factory<StatusDetailPresenter> create(
      StatusPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider,
      Provider<UserDataSource> schedulerProvider) {
    return new StatusPresenterModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        presenterHostProvider,
        repositoryProvider,
        schedulerProvider);
  }
}
