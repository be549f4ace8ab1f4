/*
 * Supplies UserDataSource objects through DataModule.provideUserRepository, which combines a
 * UserDao with a SimpleUserDataSource. Both come from providers stored at construction, and one of
 * each is drawn on every get().
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.UserDao;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.datasource.UserDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepositoryFactory implements Factory<UserDataSource> {
  private final DataModule module;

  private final Provider<UserDao> daoProvider;

  private final Provider<SimpleUserDataSource> simpleUserRepositoryProvider;

  public UserRepositoryFactory(DataModule module, Provider<UserDao> daoProvider,
      Provider<SimpleUserDataSource> simpleUserRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert simpleUserRepositoryProvider != null;
    this.simpleUserRepositoryProvider = simpleUserRepositoryProvider;
  }

  @Override
  public UserDataSource get() {
    // The DAO is fetched first, then the SimpleUserDataSource. If simpleUserRepositoryProvider is
    // a SimpleUserRepositoryFactory, that means a new SimpleUserDataSourceImpl for each
    // UserDataSource. With the shown DataModule, checkNotNull always sees a new object.
    return Preconditions.checkNotNull(
        module.provideUserRepository(daoProvider.get(), simpleUserRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Same argument order as the constructor. StatusRepositoryFactory can be given the result as its
  // userRepositoryProvider.
  public static Factory<UserDataSource> create(DataModule module, Provider<UserDao> daoProvider,
      Provider<SimpleUserDataSource> simpleUserRepositoryProvider) {
    return new UserRepositoryFactory(module, daoProvider, simpleUserRepositoryProvider);
  }
}
