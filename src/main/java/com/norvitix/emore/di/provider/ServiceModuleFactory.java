/*
 * Dagger Factory for ServicePresenter. Its get method pulls a Context and a MessageApi from the
 * stored providers, in that order, and hands them to ServiceModule.provideService, which adds its
 * stored callback.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.presenter.ServicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModuleFactory implements Factory<ServicePresenter> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  private final Provider<MessageApi> serviceDataProvider;

  public ServiceModuleFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> serviceDataProvider) {
    // These assertions catch null arguments only when enabled at runtime; otherwise the null is
    // stored as given.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serviceDataProvider != null;
    this.serviceDataProvider = serviceDataProvider;
  }

  public static Factory<ServicePresenter> create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> serviceDataProvider) {
    return new ServiceModuleFactory(module, contextProvider, serviceDataProvider);
  }

  @Override public ServicePresenter get() {
    // A null presenter from the module raises a NullPointerException with this message instead of
    // returning null to the caller.
    return Preconditions.checkNotNull(
        module.provideService(contextProvider.get(), serviceDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
