/*
 * Supplies ShortUrlPresenter to Dagger from StatusListModule and two providers. Each get() calls
 * provideStatusListPresenter, which reads one ShortUrlApi and one UrlInfoDataSource, passes them
 * to the module in that order and rejects a null result.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.presenter.ShortUrlPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusListModuleFactory implements Factory<ShortUrlPresenter> {
  private final StatusListModule module;

  /**
   * Yields the ShortUrlApi, the first builder argument.
   */
  private final Provider<ShortUrlApi> repositoryProvider;

  /**
   * Yields the UrlInfoDataSource, the second builder argument.
   */
  private final Provider<UrlInfoDataSource> bridgeProvider;

  public StatusListModuleFactory(
      StatusListModule module,
      Provider<ShortUrlApi> repositoryProvider,
      Provider<UrlInfoDataSource> bridgeProvider) {
    // The asserts only run when assertions are enabled. Without them a null provider is kept and
    // fails later on get().
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public ShortUrlPresenter get() {
    return provideStatusListPresenter();
  }

  /**
   * Static form of the constructor, with the same argument order, typed as the Factory interface.
   */
  public static Factory<ShortUrlPresenter> create(
      StatusListModule module,
      Provider<ShortUrlApi> repositoryProvider,
      Provider<UrlInfoDataSource> bridgeProvider) {
    return new StatusListModuleFactory(module, repositoryProvider, bridgeProvider);
  }

  public ShortUrlPresenter provideStatusListPresenter() {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newStatusListPresenter(
            repositoryProvider.get(), bridgeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
