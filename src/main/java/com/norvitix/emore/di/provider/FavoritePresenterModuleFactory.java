/*
 * Adapts FavoritePresenterModule to a Factory of CardPicPresenter. Each get() draws one StatusApi
 * from the held provider and asks the module for a new presenter, which it does not cache; create
 * only forwards to the constructor.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CardPicPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CardPicPresenter from the module and the injected StatusApi.
 */
public final class FavoritePresenterModuleFactory implements Factory<CardPicPresenter> {
  private final FavoritePresenterModule module;

  private final Provider<StatusApi> dataSourceProvider;

  public FavoritePresenterModuleFactory(
      FavoritePresenterModule module, Provider<StatusApi> dataSourceProvider) {
    // These asserts are skipped unless assertions are enabled. When they are skipped, a null is
    // kept and fails later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CardPicPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardPicPresenter> create(
      FavoritePresenterModule module, Provider<StatusApi> dataSourceProvider) {
    return new FavoritePresenterModuleFactory(module, dataSourceProvider);
  }
}
