/*
 * Dagger MembersInjector that fills the splash screen's presenter field with a SplashPresenter
 * from its provider.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.impl.SplashPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> splashPresenterProvider;

  public SplashActivityMembersInjector(Provider<SplashPresenter> splashPresenterProvider) {
    // Only enforced when assertions are on; a null provider otherwise fails at the first
    // injection.
    assert splashPresenterProvider != null;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> splashPresenterProvider) {
    return new SplashActivityMembersInjector(splashPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resolved once per injectMembers call; scope decides whether repeated calls share one
    // instance.
    instance.presenter = splashPresenterProvider.get();
  }
}
