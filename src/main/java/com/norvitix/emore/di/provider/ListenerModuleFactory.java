/*
 * Dagger Factory for ListenerPresenter. On each get call it takes one UserApi from its provider,
 * passes it to ListenerModule.provideListener and returns the new presenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.ListenerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListenerModuleFactory implements Factory<ListenerPresenter> {
  private final ListenerModule module;
  private final Provider<UserApi> listenerDataProvider;

  public ListenerModuleFactory(
      ListenerModule module,
      Provider<UserApi> listenerDataProvider) {
    // These null checks apply only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert listenerDataProvider != null;
    this.listenerDataProvider = listenerDataProvider;
  }

  public static Factory<ListenerPresenter> create(
      ListenerModule module,
      Provider<UserApi> listenerDataProvider) {
    return new ListenerModuleFactory(module, listenerDataProvider);
  }

  @Override public ListenerPresenter get() {
    // A null presenter is turned into a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideListener(listenerDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
