/*
 * Fills a BaseMvpActivity's presenter from a Provider of its presenter type; the provider is
 * neither null-checked nor final.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.BasePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseMvpActivity<P>> {
  private Provider<P> provider;

  public BaseMvpActivity_MembersInjector(Provider<P> provider) {
    this.provider = provider;
  }

  /**
   * Static form for callers that hold only a provider; unlike injectMembers it does not check
   * instance for null.
   */
  public static <P extends BasePresenter> void injectPresenter(
      BaseMvpActivity<P> instance, Provider<P> provider) {
    instance.presenter = provider.get();
  }

  @Override
  public void injectMembers(BaseMvpActivity<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
