/*
 * Dagger Factory for FavoritesPresenter. Each get call obtains a Context, StatusApi,
 * StatusDataSource and AttitudeApi from the stored providers and passes them to
 * AdapterModule.provideAdapter, which returns a fresh presenter. The static create method does the
 * same as the constructor but exposes the result only as a Factory.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.FavoritesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdapterModuleFactory implements Factory<FavoritesPresenter> {
  private final AdapterModule module;
  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> itemProvider;

  private final Provider<StatusDataSource> handlerProvider;

  private final Provider<AttitudeApi> taskDataProvider;

  public AdapterModuleFactory(
      AdapterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails on the first
    // get call.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert taskDataProvider != null;
    this.taskDataProvider = taskDataProvider;
  }

  public static Factory<FavoritesPresenter> create(
      AdapterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider) {
    return new AdapterModuleFactory(
        module, contextProvider, itemProvider, handlerProvider, taskDataProvider);
  }

  @Override public FavoritesPresenter get() {
    // Arguments are resolved left to right in provideAdapter's parameter order. A null presenter
    // triggers a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAdapter(contextProvider.get(), itemProvider.get(), handlerProvider.get(), taskDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
