/*
 * Adapts DataModule.provideUploadImageResponseRepository to Dagger's Factory. The stored
 * daoProvider is queried on each get(), and the UploadImageResponseDao it returns is wrapped in a
 * new data source by the module.
 */
package com.norvitix.emore.injection.dao;

import com.norvitix.emore.di.local.DataModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norvitix.emore.database.bean.UploadImageResponseDao;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UploadImageResponseRepositoryFactory implements Factory<UploadImageResponseDataSource> {
  private final DataModule module;

  private final Provider<UploadImageResponseDao> daoProvider;

  public UploadImageResponseRepositoryFactory(DataModule module,
      Provider<UploadImageResponseDao> daoProvider) {
    // With assertions disabled, these checks are skipped. A null argument is then kept, and the
    // failure surfaces as NullPointerException inside get() rather than here.
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public UploadImageResponseDataSource get() {
    return Preconditions.checkNotNull(
        module.provideUploadImageResponseRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadImageResponseDataSource> create(DataModule module,
      Provider<UploadImageResponseDao> daoProvider) {
    return new UploadImageResponseRepositoryFactory(module, daoProvider);
  }
}
