/*
 * Supplies NearbyStatusPresenter to Dagger from DirectMessageModule and four providers. Each get()
 * calls provideDirectMessagePresenter, which reads one value per provider, hands them to the
 * module and rejects a null result. Repeated calls build again; nothing is cached.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.NearbyStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DirectMessageModuleFactory implements Factory<NearbyStatusPresenter> {
  private final DirectMessageModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the StatusApi, passed second.
   */
  private final Provider<StatusApi> dataSourceProvider;

  /**
   * Yields the StatusDataSource, passed third.
   */
  private final Provider<StatusDataSource> bridgeProvider;

  /**
   * Yields the AttitudeApi, passed last.
   */
  private final Provider<AttitudeApi> repositoryProvider;

  public DirectMessageModuleFactory(
      DirectMessageModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> bridgeProvider,
      Provider<AttitudeApi> repositoryProvider) {
    // These checks run only when assertions are enabled. Otherwise a null is stored and surfaces
    // as a NullPointerException on get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NearbyStatusPresenter get() {
    return provideDirectMessagePresenter();
  }

  /**
   * Static form of the constructor with the same argument order. It returns the Factory interface.
   */
  public static Factory<NearbyStatusPresenter> create(
      DirectMessageModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> bridgeProvider,
      Provider<AttitudeApi> repositoryProvider) {
    return new DirectMessageModuleFactory(
        module, contextProvider, dataSourceProvider, bridgeProvider, repositoryProvider);
  }

  public NearbyStatusPresenter provideDirectMessagePresenter() {
    // Providers are read in the order context, StatusApi, StatusDataSource, AttitudeApi. A null
    // presenter throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newDirectMessagePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            bridgeProvider.get(),
            repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
