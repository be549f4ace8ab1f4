/*
 * Supplies ActivityCallback to Dagger from DetailModule and four providers. Each get() calls
 * provideDetailPresenter, which reads one StatusApi, UserApi, UserDataSource and GroupApi, passes
 * them to the module and rejects a null result. Nothing is cached, so each call yields what the
 * module builds then.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ActivityCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DetailModuleFactory implements Factory<ActivityCallback> {
  private final DetailModule module;

  /**
   * Yields the StatusApi, the first builder argument.
   */
  private final Provider<StatusApi> dataSourceProvider;

  /**
   * Yields the UserApi, the second builder argument.
   */
  private final Provider<UserApi> repositoryProvider;

  /**
   * Yields the UserDataSource, the third builder argument.
   */
  private final Provider<UserDataSource> bridgeProvider;

  /**
   * Yields the GroupApi, the last builder argument.
   */
  private final Provider<GroupApi> listenerProvider;

  public DetailModuleFactory(
      DetailModule module,
      Provider<StatusApi> dataSourceProvider,
      Provider<UserApi> repositoryProvider,
      Provider<UserDataSource> bridgeProvider,
      Provider<GroupApi> listenerProvider) {
    // Checked only when assertions are enabled. Otherwise a null is stored and fails later in
    // provideDetailPresenter.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ActivityCallback get() {
    return provideDetailPresenter();
  }

  /**
   * Static form of the constructor, with the same argument order, returned as the Factory
   * interface.
   */
  public static Factory<ActivityCallback> create(
      DetailModule module,
      Provider<StatusApi> dataSourceProvider,
      Provider<UserApi> repositoryProvider,
      Provider<UserDataSource> bridgeProvider,
      Provider<GroupApi> listenerProvider) {
    return new DetailModuleFactory(
        module, dataSourceProvider, repositoryProvider, bridgeProvider, listenerProvider);
  }

  public ActivityCallback provideDetailPresenter() {
    // Each provider is queried once per call, in parameter order. checkNotNull turns a null result
    // into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newDetailPresenter(
            dataSourceProvider.get(),
            repositoryProvider.get(),
            bridgeProvider.get(),
            listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
