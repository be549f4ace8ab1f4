/*
 * Fetches the SimpleUserDao from the session given by its provider via
 * DaoModule.provideSimpleUserDao and throws NullPointerException when that is null.
 * DaggerAppComponent memoizes it, and the resulting DAO feeds the simple-user data source, on
 * which the user data source in turn depends.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.SimpleUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SimpleUserDaoFactory implements Factory<SimpleUserDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public SimpleUserDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<SimpleUserDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new SimpleUserDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public SimpleUserDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideSimpleUserDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
