/*
 * Looks up the GroupDao on the session supplied by its provider through DaoModule.provideGroupDao
 * and throws NullPointerException if null comes back. Each get() asks the session provider again,
 * so sharing one session depends on that provider being memoized, as DoubleCheck does in
 * DaggerAppComponent.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.GroupDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupDaoFactory implements Factory<GroupDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public GroupDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<GroupDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new GroupDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public GroupDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideGroupDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
