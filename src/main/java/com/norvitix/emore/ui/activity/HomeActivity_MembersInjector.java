/*
 * Sets HomeActivity's presenter to a GroupListPresenter from providerProvider; create is the
 * factory entry point and builds a new injector on each call.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.GroupListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<GroupListPresenter> providerProvider;

  public HomeActivity_MembersInjector(Provider<GroupListPresenter> providerProvider) {
    assert providerProvider != null;
    // Stored once and reused, so every injectMembers call on this injector draws from the same
    // provider.
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<GroupListPresenter> providerProvider) {
    return new HomeActivity_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = providerProvider.get();
  }
}
