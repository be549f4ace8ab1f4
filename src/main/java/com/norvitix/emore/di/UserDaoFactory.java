/*
 * Returns the UserDao from the provider's session through DaoModule.provideUserDao and throws
 * NullPointerException on null. In DaggerAppComponent this memoized DAO feeds the user data
 * source, which also needs the simple-user data source and is itself needed by the status data
 * source.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoFactory implements Factory<UserDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public UserDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<UserDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new UserDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public UserDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideUserDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
