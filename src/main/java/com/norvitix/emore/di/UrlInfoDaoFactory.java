/*
 * Takes a session from its provider and returns DaoModule.provideUrlInfoDao of it, throwing
 * NullPointerException for null. Because the session provider is read anew on each get(), a single
 * shared session relies on the DoubleCheck wrapper that DaggerAppComponent puts around it.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.UrlInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UrlInfoDaoFactory implements Factory<UrlInfoDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public UrlInfoDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<UrlInfoDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new UrlInfoDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public UrlInfoDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideUrlInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
