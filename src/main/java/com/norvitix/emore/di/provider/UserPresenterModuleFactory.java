/*
 * Adapts UserPresenterModule to Dagger's Factory interface for UserDetailPresenter by keeping the
 * module and three providers. Each get() draws one value from every provider and passes them to
 * the module, which supplies the activity, id, text, type and view. create is a static alias for
 * the constructor.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UserDetailPresenter from the module and the injected sources.
 */
public final class UserPresenterModuleFactory implements Factory<UserDetailPresenter> {
  private final UserPresenterModule module;

  private final Provider<UserApi> dataSourceProvider;

  private final Provider<UserDataSource> repositoryProvider;

  private final Provider<GroupApi> itemProvider;

  public UserPresenterModuleFactory(
      UserPresenterModule module,
      Provider<UserApi> dataSourceProvider,
      Provider<UserDataSource> repositoryProvider,
      Provider<GroupApi> itemProvider) {
    // These asserts do nothing unless assertions are enabled, so a null argument is normally kept
    // and first fails as a NullPointerException inside get().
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
   * All three providers are asked on every get(), in parameter order. Each get() builds a new presenter.
   */
  @Override
  public UserDetailPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataSourceProvider.get(), repositoryProvider.get(), itemProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory over the given module. The providers' distinct types stop a
   * swapped order from compiling.
   */
  public static Factory<UserDetailPresenter> create(
      UserPresenterModule module,
      Provider<UserApi> dataSourceProvider,
      Provider<UserDataSource> repositoryProvider,
      Provider<GroupApi> itemProvider) {
    return new UserPresenterModuleFactory(
        module, dataSourceProvider, repositoryProvider, itemProvider);
  }
}
