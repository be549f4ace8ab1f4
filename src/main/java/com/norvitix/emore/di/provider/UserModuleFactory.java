/*
 * Supplies AddressContract to Dagger from UserModule and a CommentApi provider. Each get() calls
 * provideUserPresenter, which reads one CommentApi per call and rejects a null presenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.presenter.AddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserModuleFactory implements Factory<AddressContract> {
  private final UserModule module;

  /**
   * Yields the CommentApi that the module needs.
   */
  private final Provider<CommentApi> dataSourceProvider;

  public UserModuleFactory(UserModule module, Provider<CommentApi> dataSourceProvider) {
    // Enforced only when assertions are enabled. Otherwise a null module or provider fails later,
    // on get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AddressContract get() {
    return provideUserPresenter();
  }

  public static Factory<AddressContract> create(
      UserModule module, Provider<CommentApi> dataSourceProvider) {
    return new UserModuleFactory(module, dataSourceProvider);
  }

  public AddressContract provideUserPresenter() {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newUserPresenter(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
