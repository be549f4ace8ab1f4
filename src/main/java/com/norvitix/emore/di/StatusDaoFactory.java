/*
 * Produces the StatusDao by passing the provider's session to DaoModule.provideStatusDao and
 * throws NullPointerException on a null result. Nothing is cached here; in DaggerAppComponent the
 * memoized DAO is consumed by the status data source together with the user data source.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.StatusDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusDaoFactory implements Factory<StatusDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public StatusDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<StatusDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new StatusDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public StatusDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideStatusDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
