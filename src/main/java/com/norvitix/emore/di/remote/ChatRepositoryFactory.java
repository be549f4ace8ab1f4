/*
 * Supplies a GroupApi to the Dagger graph: on each get() it takes one WeiboCnApi and one
 * DirectMessageApi from their providers and hands both to RepositoryModule.provideGroupApi,
 * returning whatever that method builds.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.GroupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRepositoryFactory implements Factory<GroupApi> {
  private final RepositoryModule module;

  private final Provider<WeiboCnApi> apiProvider;

  private final Provider<DirectMessageApi> directMessageApiProvider;

  /**
   * The asserts run only when Java assertions are enabled; without them a null module or provider
   * is stored as is and fails with a NullPointerException on the first get().
   */
  public ChatRepositoryFactory(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert directMessageApiProvider != null;
    this.directMessageApiProvider = directMessageApiProvider;
  }

  public static Factory<GroupApi> create(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    return new ChatRepositoryFactory(module, apiProvider, directMessageApiProvider);
  }

  @Override
  public GroupApi get() {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // handed to the caller.
    return Preconditions.checkNotNull(
        module.provideGroupApi(apiProvider.get(), directMessageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
