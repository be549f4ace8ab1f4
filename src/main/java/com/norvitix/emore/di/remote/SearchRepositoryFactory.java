/*
 * Supplies an UnreadMessageApi to the Dagger graph: each get() takes a WeiboCnApi and a
 * DirectMessageApi from their providers and passes both to
 * RepositoryModule.provideUnreadMessageApi, returning the api it builds.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.UnreadMessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<UnreadMessageApi> {
  private final RepositoryModule module;

  private final Provider<WeiboCnApi> apiProvider;

  private final Provider<DirectMessageApi> directMessageApiProvider;

  /**
   * The asserts are checked only when Java assertions are enabled; without them a null module or
   * provider is stored and surfaces as a NullPointerException once get() is called.
   */
  public SearchRepositoryFactory(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert directMessageApiProvider != null;
    this.directMessageApiProvider = directMessageApiProvider;
  }

  public static Factory<UnreadMessageApi> create(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    return new SearchRepositoryFactory(module, apiProvider, directMessageApiProvider);
  }

  @Override
  public UnreadMessageApi get() {
    // A null from the module throws NullPointerException with this message, so a caller of get()
    // never receives null.
    return Preconditions.checkNotNull(
        module.provideUnreadMessageApi(apiProvider.get(), directMessageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
