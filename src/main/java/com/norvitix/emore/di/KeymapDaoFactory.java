/*
 * Returns the KeymapDao from the session its provider supplies, going through
 * DaoModule.provideKeymapDao and throwing NullPointerException on null; it holds no cached DAO.
 */
package com.norvitix.emore.di;

import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.KeymapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KeymapDaoFactory implements Factory<KeymapDao> {
  private final DaoModule daoModule;
  private final Provider<DaoSession> daoSessionProvider;

  /**
   * The asserts reject null arguments only when JVM assertions are on; otherwise a null provider
   * fails later, at get().
   */
  public KeymapDaoFactory(DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    assert daoModule != null;
    this.daoModule = daoModule;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static Factory<KeymapDao> create(
      DaoModule daoModule, Provider<DaoSession> daoSessionProvider) {
    return new KeymapDaoFactory(daoModule, daoSessionProvider);
  }

  @Override
  public KeymapDao get() {
    return Preconditions.checkNotNull(
        daoModule.provideKeymapDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
