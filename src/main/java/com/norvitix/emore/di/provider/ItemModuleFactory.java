/*
 * Dagger Factory for CardChannelPresenter. Its get method asks the stored provider for a
 * StatusApi, passes it to ItemModule.provideItem and returns the resulting presenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CardChannelPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemModuleFactory implements Factory<CardChannelPresenter> {
  private final ItemModule module;
  private final Provider<StatusApi> itemProvider;

  public ItemModuleFactory(
      ItemModule module,
      Provider<StatusApi> itemProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored and fails in get.
    assert module != null;
    this.module = module;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
  }

  public static Factory<CardChannelPresenter> create(
      ItemModule module,
      Provider<StatusApi> itemProvider) {
    return new ItemModuleFactory(module, itemProvider);
  }

  @Override public CardChannelPresenter get() {
    // A null from provideItem throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideItem(itemProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
