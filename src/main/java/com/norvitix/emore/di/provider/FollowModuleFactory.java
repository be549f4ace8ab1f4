/*
 * Supplies UnreadMessagePresenter to Dagger from FollowModule and one UnReadMessageDataSource
 * provider. Each get() goes through provideFollowPresenter, which reads the data source once per
 * call and rejects a null presenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.UnreadMessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FollowModuleFactory implements Factory<UnreadMessagePresenter> {
  private final FollowModule module;

  private final Provider<UnReadMessageDataSource> bridgeProvider;

  public FollowModuleFactory(FollowModule module, Provider<UnReadMessageDataSource> bridgeProvider) {
    // Enforced only when assertions are enabled. Otherwise a null module or provider fails first
    // inside provideFollowPresenter.
    assert module != null;
    this.module = module;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public UnreadMessagePresenter get() {
    return provideFollowPresenter();
  }

  public static Factory<UnreadMessagePresenter> create(
      FollowModule module, Provider<UnReadMessageDataSource> bridgeProvider) {
    return new FollowModuleFactory(module, bridgeProvider);
  }

  public UnreadMessagePresenter provideFollowPresenter() {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newFollowPresenter(bridgeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
