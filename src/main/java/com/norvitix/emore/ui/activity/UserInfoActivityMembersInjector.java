/*
 * Dagger MembersInjector that sets the user info screen's presenter field to a UserDetailPresenter
 * from its provider.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.UserDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInfoActivityMembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserDetailPresenter> presenterProvider;

  public UserInfoActivityMembersInjector(Provider<UserDetailPresenter> presenterProvider) {
    // Only checked with assertions enabled; a null provider would otherwise fail at get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserDetailPresenter> presenterProvider) {
    return new UserInfoActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per injection; whether it returns the same presenter is up to the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
