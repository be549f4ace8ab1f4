/*
 * Injects a GroupListPresenter into HomeActivityV2 by assigning provider.get() to its presenter
 * field, and throws a NullPointerException for a null activity.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.GroupListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivityV2_MembersInjector implements MembersInjector<HomeActivityV2> {
  private final Provider<GroupListPresenter> provider;

  public HomeActivityV2_MembersInjector(Provider<GroupListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<HomeActivityV2> create(
      Provider<GroupListPresenter> provider) {
    return new HomeActivityV2_MembersInjector(provider);
  }

  @Override
  public void injectMembers(HomeActivityV2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether two injections share one presenter depends on the provider's scoping; this class
    // calls get() every time.
    instance.presenter = provider.get();
  }
}
