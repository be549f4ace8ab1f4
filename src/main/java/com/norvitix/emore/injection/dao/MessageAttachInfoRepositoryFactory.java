/*
 * Wraps DataModule.provideMessageAttachInfoRepository as a Factory. Every get() asks daoProvider
 * for a MessageAttachInfoDao and hands it to the module, which constructs a new data source around
 * it.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.MessageAttachInfoDao;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageAttachInfoRepositoryFactory implements Factory<MessageAttachInfoDataSource> {
  private final DataModule module;

  private final Provider<MessageAttachInfoDao> daoProvider;

  public MessageAttachInfoRepositoryFactory(DataModule module,
      Provider<MessageAttachInfoDao> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public MessageAttachInfoDataSource get() {
    // If the module returned null, checkNotNull would throw NullPointerException with this
    // message. With the shown DataModule, which returns a newly constructed object, the check
    // always passes.
    return Preconditions.checkNotNull(
        module.provideMessageAttachInfoRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageAttachInfoDataSource> create(DataModule module,
      Provider<MessageAttachInfoDao> daoProvider) {
    return new MessageAttachInfoRepositoryFactory(module, daoProvider);
  }
}
