/*
 * Dagger MembersInjector that assigns a StatusDetailPresenter from its provider to the status
 * detail screen's presenter field.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.impl.StatusDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatusDetailActivityMembersInjector implements MembersInjector<StatusDetailActivity> {
  private final Provider<StatusDetailPresenter> presenterProvider;

  public StatusDetailActivityMembersInjector(Provider<StatusDetailPresenter> presenterProvider) {
    // Enforced only with assertions enabled; a null provider otherwise surfaces as a failure at
    // get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatusDetailActivity> create(
      Provider<StatusDetailPresenter> presenterProvider) {
    return new StatusDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatusDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so each injection receives whatever its scope supplies.
    instance.presenter = presenterProvider.get();
  }
}
