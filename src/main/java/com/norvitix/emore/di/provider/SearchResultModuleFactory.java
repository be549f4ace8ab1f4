/*
 * Supplies ImageSharePresenter to Dagger from SearchResultModule alone. The module takes no
 * injected arguments, so get() only calls its builder and rejects a null result.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.presenter.ImageSharePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchResultModuleFactory implements Factory<ImageSharePresenter> {
  private final SearchResultModule module;

  public SearchResultModuleFactory(SearchResultModule module) {
    // Checked only when assertions are enabled. Otherwise a null module fails first on get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageSharePresenter get() {
    return provideSearchResult();
  }

  public static Factory<ImageSharePresenter> create(SearchResultModule module) {
    return new SearchResultModuleFactory(module);
  }

  public ImageSharePresenter provideSearchResult() {
    return Preconditions.checkNotNull(
        module.newSearchResult(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
