package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CheckinPresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<CheckinPresenter> through an unchecked
 * conversion.
 */
public final class ComposePresenterModuleFactory implements b_2 {
  private final ComposePresenterModule module;

  private final a_2<StatusApi> dataSourceProvider;

  public ComposePresenterModuleFactory(
      ComposePresenterModule module, a_2<StatusApi> dataSourceProvider) {
    // The null checks take effect only with assertions enabled.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Each call builds a new presenter, and nothing is cached.
   */
  public CheckinPresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(dataSourceProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<CheckinPresenter> create(
      ComposePresenterModule module, a_2<StatusApi> dataSourceProvider) {
    return new ComposePresenterModuleFactory(module, dataSourceProvider);
  }
}
