/*
 * Produces SimpleUserDataSource objects for Dagger by forwarding to
 * DataModule.provideSimpleUserRepository with a SimpleUserDao taken from daoProvider at each
 * get().
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.SimpleUserDao;
import com.norvitix.emore.datasource.SimpleUserDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SimpleUserRepositoryFactory implements Factory<SimpleUserDataSource> {
  private final DataModule module;

  private final Provider<SimpleUserDao> daoProvider;

  public SimpleUserRepositoryFactory(DataModule module,
      Provider<SimpleUserDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public SimpleUserDataSource get() {
    // Unscoped: every get() returns another SimpleUserDataSourceImpl. This matters for
    // UserRepositoryFactory, which pulls one of these each time it builds a UserDataSource.
    return Preconditions.checkNotNull(
        module.provideSimpleUserRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleUserDataSource> create(DataModule module,
      Provider<SimpleUserDao> daoProvider) {
    return new SimpleUserRepositoryFactory(module, daoProvider);
  }
}
