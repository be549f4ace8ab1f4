/*
 * Wraps ComposePresenterModule as a Factory of CheckinPresenter. get() takes one StatusApi from
 * the held provider and asks the module for a new presenter, and create merely calls the
 * constructor.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CheckinPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CheckinPresenter from the module and the injected sources.
 */
public final class ComposePresenterModuleFactory implements Factory<CheckinPresenter> {
  private final ComposePresenterModule module;

  private final Provider<StatusApi> dataSourceProvider;

  public ComposePresenterModuleFactory(
      ComposePresenterModule module, Provider<StatusApi> dataSourceProvider) {
    // Asserts run only with assertions enabled. Without them a null module or provider is kept and
    // fails with a NullPointerException on get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CheckinPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckinPresenter> create(
      ComposePresenterModule module, Provider<StatusApi> dataSourceProvider) {
    return new ComposePresenterModuleFactory(module, dataSourceProvider);
  }
}
