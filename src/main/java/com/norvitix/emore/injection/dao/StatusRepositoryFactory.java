/*
 * Builds StatusDataSource objects through DataModule.provideStatusRepository, which needs a
 * StatusDao and a UserDataSource. The constructor stores both providers with the module, and get()
 * draws one value from each for every object it creates.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.StatusDao;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatusRepositoryFactory implements Factory<StatusDataSource> {
  private final DataModule module;

  private final Provider<StatusDao> daoProvider;

  private final Provider<UserDataSource> userRepositoryProvider;

  public StatusRepositoryFactory(DataModule module, Provider<StatusDao> daoProvider,
      Provider<UserDataSource> userRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public StatusDataSource get() {
    // Java evaluates arguments left to right, so the DAO is fetched before the user source. If
    // userRepositoryProvider is a UserRepositoryFactory, each get() here also builds a new
    // UserDataSource and SimpleUserDataSource underneath.
    return Preconditions.checkNotNull(
        module.provideStatusRepository(daoProvider.get(), userRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static counterpart of the constructor with the same parameter order. Swapping the two
  // providers would not compile, since their type arguments differ.
  public static Factory<StatusDataSource> create(DataModule module,
      Provider<StatusDao> daoProvider, Provider<UserDataSource> userRepositoryProvider) {
    return new StatusRepositoryFactory(module, daoProvider, userRepositoryProvider);
  }
}
