/*
 * Creates a DaoSession by passing the provider's Context to DaoModule.createDaoSession and throws
 * NullPointerException on a null result. It caches nothing, so each get() opens a new session;
 * DaggerAppComponent wraps it in DoubleCheck so that one session is shared.
 */
package com.norvitix.emore.di;

import android.content.Context;

import com.norvitix.emore.database.bean.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final DaoModule daoModule;
  private final Provider<Context> contextProvider;

  public DaoSessionFactory(DaoModule daoModule, Provider<Context> contextProvider) {
    // These asserts check the arguments only when JVM assertions are enabled.
    assert daoModule != null;
    this.daoModule = daoModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<DaoSession> create(DaoModule daoModule, Provider<Context> contextProvider) {
    return new DaoSessionFactory(daoModule, contextProvider);
  }

  @Override
  public DaoSession get() {
    return Preconditions.checkNotNull(
        daoModule.createDaoSession(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
