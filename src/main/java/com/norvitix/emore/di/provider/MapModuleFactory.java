/*
 * Dagger Factory for MapCallback. On each get call it fetches a Context, StatusApi,
 * StatusDataSource and AttitudeApi from its providers and passes them to MapModule.provideMap,
 * which adds the module's stored key, map and view. The module and providers are fixed at
 * construction and shared by every call.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.MapCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapModuleFactory implements Factory<MapCallback> {
  private final MapModule module;
  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> itemProvider;

  private final Provider<StatusDataSource> handlerProvider;

  private final Provider<AttitudeApi> taskDataProvider;

  public MapModuleFactory(
      MapModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider) {
    // These null checks take effect only when assertions are enabled; otherwise a null reaches get
    // and fails there.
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

  public static Factory<MapCallback> create(
      MapModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider) {
    return new MapModuleFactory(
        module, contextProvider, itemProvider, handlerProvider, taskDataProvider);
  }

  @Override public MapCallback get() {
    // Providers are called left to right in provideMap's parameter order. A null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMap(contextProvider.get(), itemProvider.get(), handlerProvider.get(), taskDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
