/*
 * Yields the DraftDao of whatever session its provider returns, via DaoModule.provideDraftDao, and
 * rejects a null result with NullPointerException. It keeps no instance itself, but
 * DaggerAppComponent memoizes both this factory and the session provider, so one DraftDao from one
 * session is returned.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.DraftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DraftDaoFactory implements Factory<DraftDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public DraftDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<DraftDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new DraftDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public DraftDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideDraftDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
