/*
 * Supplies a LoginApi to the Dagger graph: on each get() it takes one WeiboCnApi and one
 * DirectMessageApi from their providers and passes both to RepositoryModule.provideLoginApi,
 * returning what that method builds.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentRepositoryFactory implements Factory<LoginApi> {
  private final RepositoryModule module;

  private final Provider<WeiboCnApi> apiProvider;

  private final Provider<DirectMessageApi> directMessageApiProvider;

  /**
   * The asserts are checked only when Java assertions are enabled; otherwise a null argument is
   * kept and surfaces as a NullPointerException in get().
   */
  public CommentRepositoryFactory(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert directMessageApiProvider != null;
    this.directMessageApiProvider = directMessageApiProvider;
  }

  public static Factory<LoginApi> create(RepositoryModule module, Provider<WeiboCnApi> apiProvider,
      Provider<DirectMessageApi> directMessageApiProvider) {
    return new CommentRepositoryFactory(module, apiProvider, directMessageApiProvider);
  }

  @Override
  public LoginApi get() {
    // The WeiboCnApi provider is asked before the DirectMessageApi one, since Java evaluates
    // arguments left to right; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginApi(apiProvider.get(), directMessageApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
