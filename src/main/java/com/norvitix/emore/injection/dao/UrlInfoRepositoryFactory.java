/*
 * Creates UrlInfoDataSource objects on demand: get() takes a UrlInfoDao from daoProvider and
 * returns the module's newly built UrlInfoDataSourceImpl after a null check.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.UrlInfoDao;
import com.norvitix.emore.datasource.UrlInfoDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UrlInfoRepositoryFactory implements Factory<UrlInfoDataSource> {
  private final DataModule module;

  private final Provider<UrlInfoDao> daoProvider;

  public UrlInfoRepositoryFactory(DataModule module, Provider<UrlInfoDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public UrlInfoDataSource get() {
    // No caching: the module constructs a new object per call, so every get() here returns a
    // different UrlInfoDataSource.
    return Preconditions.checkNotNull(
        module.provideUrlInfoRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UrlInfoDataSource> create(DataModule module,
      Provider<UrlInfoDao> daoProvider) {
    return new UrlInfoRepositoryFactory(module, daoProvider);
  }
}
