package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserDetailPresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<UserDetailPresenter> through an
 * unchecked conversion.
 */
public final class UserPresenterModuleFactory implements b_2 {
  private final UserPresenterModule module;

  private final a_2<UserApi> dataSourceProvider;

  private final a_2<UserDataSource> repositoryProvider;

  private final a_2<GroupApi> itemProvider;

  public UserPresenterModuleFactory(
      UserPresenterModule module,
      a_2<UserApi> dataSourceProvider,
      a_2<UserDataSource> repositoryProvider,
      a_2<GroupApi> itemProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, inside get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
  }

  /**
   * All three b() calls run on every get(), in parameter order. Each get() builds a new presenter.
   */
  public UserDetailPresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(
            dataSourceProvider.b(), repositoryProvider.b(), itemProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<UserDetailPresenter> create(
      UserPresenterModule module,
      a_2<UserApi> dataSourceProvider,
      a_2<UserDataSource> repositoryProvider,
      a_2<GroupApi> itemProvider) {
    return new UserPresenterModuleFactory(
        module, dataSourceProvider, repositoryProvider, itemProvider);
  }
}
