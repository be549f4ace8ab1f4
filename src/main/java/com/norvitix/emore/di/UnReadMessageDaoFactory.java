/*
 * Returns the UnReadMessageDao of the session its provider yields, through
 * DaoModule.provideUnReadMessageDao, and throws NullPointerException if that is null.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.UnReadMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UnReadMessageDaoFactory implements Factory<UnReadMessageDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public UnReadMessageDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<UnReadMessageDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new UnReadMessageDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public UnReadMessageDao get() {
    // Calls the session provider on every get(); only the DoubleCheck wrapper placed around it in
    // DaggerAppComponent makes every call see one session.
    return Preconditions.checkNotNull(
        daoModule.provideUnReadMessageDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
