/*
 * Dagger MembersInjector that gives the topic screen a CheckinPresenter, taken from its provider,
 * as its presenter.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.CheckinPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicActivityMembersInjector implements MembersInjector<TopicActivity> {
  private final Provider<CheckinPresenter> presenterProvider;

  public TopicActivityMembersInjector(Provider<CheckinPresenter> presenterProvider) {
    // Active only when assertions are enabled; otherwise a null provider fails on the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicActivity> create(
      Provider<CheckinPresenter> presenterProvider) {
    return new TopicActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get; the provider's scope decides whether instances repeat.
    instance.presenter = presenterProvider.get();
  }
}
