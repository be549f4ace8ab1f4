/*
 * Supplies an AddressApi to the Dagger graph by asking RepositoryModule.provideAddressApi on every
 * get(), with one WeiboCnApi and one DirectMessageApi freshly taken from the providers kept here.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.AddressApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<AddressApi> {
  private final RepositoryModule module;

  private final Provider<WeiboCnApi> apiProvider;

  private final Provider<DirectMessageApi> directMessageApiProvider;

  /**
   * Nulls are caught here only when Java assertions are enabled; otherwise a null module or
   * provider is stored and fails with a NullPointerException once get() runs.
   */
  public ConfigRepositoryFactory(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert directMessageApiProvider != null;
    this.directMessageApiProvider = directMessageApiProvider;
  }

  public static Factory<AddressApi> create(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    return new ConfigRepositoryFactory(module, apiProvider, directMessageApiProvider);
  }

  @Override
  public AddressApi get() {
    // Whether repeated calls share one AddressApi depends on the module and providers; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAddressApi(apiProvider.get(), directMessageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
