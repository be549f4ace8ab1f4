/*
 * Adapts MentionPresenterModule to a Factory of RepostPresenter. get() pulls one StatusApi from
 * the held provider per call and forwards it, and create is only a static route to the
 * constructor.
 */
package com.norvitix.emore.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.RepostPresenter;

import javax.inject.Provider;

/**
 * Builds a new RepostPresenter from the module on every get().
 */
public final class MentionPresenterModuleFactory implements Factory<RepostPresenter> {
  private final MentionPresenterModule module;

  private final Provider<StatusApi> dataSourceProvider;

  public MentionPresenterModuleFactory(
      MentionPresenterModule module, Provider<StatusApi> dataSourceProvider) {
    // Enforced only when assertions are enabled. Otherwise a null module or provider is stored and
    // the first get() throws a NullPointerException.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RepostPresenter get() {
    // checkNotNull rejects a null result with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RepostPresenter> create(
      MentionPresenterModule module, Provider<StatusApi> dataSourceProvider) {
    return new MentionPresenterModuleFactory(module, dataSourceProvider);
  }
}
