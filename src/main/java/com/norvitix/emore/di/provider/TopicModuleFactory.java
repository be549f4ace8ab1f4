/*
 * Supplies NearbyCardPresenter to Dagger from TopicModule and providers for the Context and the
 * UserApi. Each get() goes through provideTopicPresenter, which reads both once and rejects a null
 * presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.NearbyCardPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TopicModuleFactory implements Factory<NearbyCardPresenter> {
  private final TopicModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserApi> repositoryProvider;

  public TopicModuleFactory(
      TopicModule module, Provider<Context> contextProvider, Provider<UserApi> repositoryProvider) {
    // Checked only when assertions are enabled. Otherwise a null is stored and fails first in
    // provideTopicPresenter.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NearbyCardPresenter get() {
    return provideTopicPresenter();
  }

  /**
   * Static form of the constructor, same argument order, returned as the Factory interface.
   */
  public static Factory<NearbyCardPresenter> create(
      TopicModule module, Provider<Context> contextProvider, Provider<UserApi> repositoryProvider) {
    return new TopicModuleFactory(module, contextProvider, repositoryProvider);
  }

  public NearbyCardPresenter provideTopicPresenter() {
    // The context is read before the UserApi. A null result throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.newTopicPresenter(contextProvider.get(), repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
