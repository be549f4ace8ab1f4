/*
 * Hands out the UploadImageResponseDao from the session supplied by its provider, via
 * DaoModule.provideUploadImageResponseDao, and throws NullPointerException on a null result. It
 * stores only the module and the provider, so each get() repeats the lookup; DaggerAppComponent
 * memoizes it so the lookup happens once per component.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.UploadImageResponseDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UploadImageResponseDaoFactory implements Factory<UploadImageResponseDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  public UploadImageResponseDaoFactory(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<UploadImageResponseDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new UploadImageResponseDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public UploadImageResponseDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideUploadImageResponseDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
