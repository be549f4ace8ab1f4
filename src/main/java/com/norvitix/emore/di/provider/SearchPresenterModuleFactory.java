package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserRemarkPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UserRemarkPresenter from the module and the injected sources.
 */
public final class SearchPresenterModuleFactory implements Factory<UserRemarkPresenter> {
  private final SearchPresenterModule module;

  private final Provider<UserApi> dataSourceProvider;

  private final Provider<UserDataSource> repositoryProvider;

  public SearchPresenterModuleFactory(
      SearchPresenterModule module,
      Provider<UserApi> dataSourceProvider,
      Provider<UserDataSource> repositoryProvider) {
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
   * Both providers are asked on every get(), in parameter order. Each get() builds a new presenter.
   */
  @Override
  public UserRemarkPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRemarkPresenter> create(
      SearchPresenterModule module,
      Provider<UserApi> dataSourceProvider,
      Provider<UserDataSource> repositoryProvider) {
    return new SearchPresenterModuleFactory(module, dataSourceProvider, repositoryProvider);
  }
}
