/*
 * Exposes DataModule.provideUnReadMessageRepository as a Factory. On each get() it draws an
 * UnReadMessageDao from daoProvider, lets the module construct the data source, and null-checks
 * the result.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.UnReadMessageDao;
import com.norvitix.emore.datasource.UnReadMessageDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnReadMessageRepositoryFactory implements Factory<UnReadMessageDataSource> {
  private final DataModule module;

  private final Provider<UnReadMessageDao> daoProvider;

  public UnReadMessageRepositoryFactory(DataModule module,
      Provider<UnReadMessageDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public UnReadMessageDataSource get() {
    // Each invocation creates a fresh UnReadMessageDataSourceImpl. Two callers therefore share
    // nothing unless the provider handed to them is scoped.
    return Preconditions.checkNotNull(
        module.provideUnReadMessageRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnReadMessageDataSource> create(DataModule module,
      Provider<UnReadMessageDao> daoProvider) {
    return new UnReadMessageRepositoryFactory(module, daoProvider);
  }
}
