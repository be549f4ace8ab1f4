/*
 * Turns a DataModule and a GroupDao provider into a Factory. get() fetches a DAO from the provider
 * and passes it to provideGroupRepository, then null-checks the result.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.GroupDao;
import com.norvitix.emore.datasource.GroupDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupRepositoryFactory implements Factory<GroupDataSource> {
  private final DataModule module;

  private final Provider<GroupDao> daoProvider;

  public GroupRepositoryFactory(DataModule module, Provider<GroupDao> daoProvider) {
    // These asserts only run with assertions enabled. Otherwise a null module or provider is
    // stored silently and fails with NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public GroupDataSource get() {
    return Preconditions.checkNotNull(
        module.provideGroupRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupDataSource> create(DataModule module,
      Provider<GroupDao> daoProvider) {
    return new GroupRepositoryFactory(module, daoProvider);
  }
}
