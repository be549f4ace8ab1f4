/*
 * Supplies KeymapDataSource objects by calling DataModule.provideKeymapRepository with a KeymapDao
 * freshly requested from daoProvider on each get().
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.KeymapDao;
import com.norvitix.emore.datasource.KeymapDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeymapRepositoryFactory implements Factory<KeymapDataSource> {
  private final DataModule module;

  private final Provider<KeymapDao> daoProvider;

  public KeymapRepositoryFactory(DataModule module, Provider<KeymapDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public KeymapDataSource get() {
    // Each call yields a new KeymapDataSourceImpl from the module, so callers wanting one shared
    // instance need a scoping wrapper around this factory.
    return Preconditions.checkNotNull(
        module.provideKeymapRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeymapDataSource> create(DataModule module,
      Provider<KeymapDao> daoProvider) {
    return new KeymapRepositoryFactory(module, daoProvider);
  }
}
