/*
 * Dagger Factory that obtains AddressPresenter instances from an AddressPresenterModule. On every
 * get call it feeds that module's providePresenter method one Context and one AddressApi taken
 * from the stored providers.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.presenter.AddressPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HandlerModuleFactory implements Factory<AddressPresenter> {
  private final AddressPresenterModule module;
  private final Provider<Context> contextProvider;

  private final Provider<AddressApi> dataProvider;

  public HandlerModuleFactory(
      AddressPresenterModule module,
      Provider<Context> contextProvider,
      Provider<AddressApi> dataProvider) {
    // These asserts run only with assertions enabled, so a null module or provider may otherwise
    // go unnoticed until get dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static Factory<AddressPresenter> create(
      AddressPresenterModule module,
      Provider<Context> contextProvider,
      Provider<AddressApi> dataProvider) {
    return new HandlerModuleFactory(module, contextProvider, dataProvider);
  }

  @Override public AddressPresenter get() {
    // Rejects a null presenter with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
