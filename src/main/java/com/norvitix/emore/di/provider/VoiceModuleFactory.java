/*
 * Supplies FriendSelectPresenter to Dagger from VoiceModule and three providers. Each get() calls
 * provideVoicePresenter, which reads one Context, UserApi and SimpleUserDataSource, passes them to
 * the module and rejects a null result. Nothing is cached, so every call builds again.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.presenter.FriendSelectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VoiceModuleFactory implements Factory<FriendSelectPresenter> {
  private final VoiceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the UserApi, passed second.
   */
  private final Provider<UserApi> repositoryProvider;

  /**
   * Yields the SimpleUserDataSource, passed last.
   */
  private final Provider<SimpleUserDataSource> bridgeProvider;

  public VoiceModuleFactory(
      VoiceModule module,
      Provider<Context> contextProvider,
      Provider<UserApi> repositoryProvider,
      Provider<SimpleUserDataSource> bridgeProvider) {
    // These checks run only when assertions are enabled. Otherwise a null is stored and surfaces
    // as a NullPointerException on get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public FriendSelectPresenter get() {
    return provideVoicePresenter();
  }

  /**
   * Static form of the constructor with the same argument order, returned as the Factory
   * interface.
   */
  public static Factory<FriendSelectPresenter> create(
      VoiceModule module,
      Provider<Context> contextProvider,
      Provider<UserApi> repositoryProvider,
      Provider<SimpleUserDataSource> bridgeProvider) {
    return new VoiceModuleFactory(module, contextProvider, repositoryProvider, bridgeProvider);
  }

  public FriendSelectPresenter provideVoicePresenter() {
    // Providers are read once per call in the order context, UserApi, SimpleUserDataSource. A null
    // presenter throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newVoicePresenter(
            contextProvider.get(),
            repositoryProvider.get(),
            bridgeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
