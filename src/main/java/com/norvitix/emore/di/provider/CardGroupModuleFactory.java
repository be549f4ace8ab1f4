package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.HotWordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies HotWordPresenter to Dagger by pairing CardGroupModule with a StatusApi provider. Each
 * get() goes through provideCardGroupPresenter, which reads one StatusApi per call and rejects a
 * null presenter.
 */
public final class CardGroupModuleFactory implements Factory<HotWordPresenter> {
  private final CardGroupModule module;

  /**
   * Yields the StatusApi passed to the module. The view itself is stored in the module.
   */
  private final Provider<StatusApi> adapterProvider;

  public CardGroupModuleFactory(
      CardGroupModule module, Provider<StatusApi> adapterProvider) {
    // The asserts only check when assertions are enabled. Otherwise a null module or provider
    // first fails on get().
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public HotWordPresenter get() {
    return provideCardGroupPresenter();
  }

  public static Factory<HotWordPresenter> create(
      CardGroupModule module, Provider<StatusApi> adapterProvider) {
    return new CardGroupModuleFactory(module, adapterProvider);
  }

  public HotWordPresenter provideCardGroupPresenter() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.newCardGroupPresenter(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
