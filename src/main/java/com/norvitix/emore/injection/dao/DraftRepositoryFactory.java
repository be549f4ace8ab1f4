/*
 * Adapts DataModule.provideDraftRepository to Dagger's Factory interface. The constructor stores
 * the module and the DAO provider, and each get() pulls a DraftDao and returns what the module
 * builds from it.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.DraftDao;
import com.norvitix.emore.datasource.DraftDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DraftRepositoryFactory implements Factory<DraftDataSource> {
  private final DataModule module;

  private final Provider<DraftDao> daoProvider;

  public DraftRepositoryFactory(DataModule module, Provider<DraftDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public DraftDataSource get() {
    // Nothing is cached: two get() calls produce two DraftDataSourceImpl objects, each wrapping
    // whatever daoProvider returned at that call.
    return Preconditions.checkNotNull(
        module.provideDraftRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DraftDataSource> create(DataModule module, Provider<DraftDao> daoProvider) {
    return new DraftRepositoryFactory(module, daoProvider);
  }
}
