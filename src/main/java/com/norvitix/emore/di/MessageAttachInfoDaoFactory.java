/*
 * Obtains the MessageAttachInfoDao by asking its provider for a session and handing it to
 * DaoModule.provideMessageAttachInfoDao; a null result throws NullPointerException. The factory
 * memoizes nothing, and DaggerAppComponent wraps it in DoubleCheck over the shared session so the
 * DAO is fetched once.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.MessageAttachInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageAttachInfoDaoFactory implements Factory<MessageAttachInfoDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public MessageAttachInfoDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<MessageAttachInfoDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new MessageAttachInfoDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public MessageAttachInfoDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideMessageAttachInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
