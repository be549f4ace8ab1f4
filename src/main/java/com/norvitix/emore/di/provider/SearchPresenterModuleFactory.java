package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserRemarkPresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<UserRemarkPresenter> through an
 * unchecked conversion.
 */
public final class SearchPresenterModuleFactory implements b_2 {
  private final SearchPresenterModule module;

  private final a_2<UserApi> dataSourceProvider;

  private final a_2<UserDataSource> repositoryProvider;

  public SearchPresenterModuleFactory(
      SearchPresenterModule module,
      a_2<UserApi> dataSourceProvider,
      a_2<UserDataSource> repositoryProvider) {
    // The null checks take effect only with assertions enabled, so a null provider otherwise fails
    // later, inside get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Both b() calls run on every get(), in parameter order. Each get() builds a new presenter.
   */
  public UserRemarkPresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(dataSourceProvider.b(), repositoryProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<UserRemarkPresenter> create(
      SearchPresenterModule module,
      a_2<UserApi> dataSourceProvider,
      a_2<UserDataSource> repositoryProvider) {
    return new SearchPresenterModuleFactory(module, dataSourceProvider, repositoryProvider);
  }
}
