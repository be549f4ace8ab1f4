/*
 * Supplies a StatusApi to the Dagger graph: on each get() it takes one WeiboCnApi and one
 * DirectMessageApi from their providers and hands both to RepositoryModule.provideStatusApi,
 * returning its result.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.StatusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<StatusApi> {
  private final RepositoryModule module;

  private final Provider<WeiboCnApi> apiProvider;

  private final Provider<DirectMessageApi> directMessageApiProvider;

  /**
   * Only with Java assertions enabled do these asserts reject nulls; otherwise a null module or
   * provider is kept and throws a NullPointerException in get().
   */
  public SessionRepositoryFactory(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert directMessageApiProvider != null;
    this.directMessageApiProvider = directMessageApiProvider;
  }

  public static Factory<StatusApi> create(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    return new SessionRepositoryFactory(module, apiProvider, directMessageApiProvider);
  }

  @Override
  public StatusApi get() {
    // Every call asks both providers again before calling the module; a null StatusApi throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideStatusApi(apiProvider.get(), directMessageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
