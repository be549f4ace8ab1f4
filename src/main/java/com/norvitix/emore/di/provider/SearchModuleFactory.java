/*
 * Supplies ImagePresenter to Dagger from SearchModule and a Context provider. Each get() calls
 * provideSearchPresenter, which reads one Context and rejects a null presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.presenter.ImagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchModuleFactory implements Factory<ImagePresenter> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  public SearchModuleFactory(SearchModule module, Provider<Context> contextProvider) {
    // Enforced only when assertions are enabled. Otherwise a null is stored and fails later on
    // get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImagePresenter get() {
    return provideSearchPresenter();
  }

  public static Factory<ImagePresenter> create(
      SearchModule module, Provider<Context> contextProvider) {
    return new SearchModuleFactory(module, contextProvider);
  }

  public ImagePresenter provideSearchPresenter() {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newSearchPresenter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
