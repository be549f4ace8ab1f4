/*
 * Writes an UnreadMessagePresenter from the provider into a TabsActivity's presenter field, which
 * TabsActivity.onCreate later uses to call loadUnread.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.UnreadMessagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabsActivity_MembersInjector implements MembersInjector<TabsActivity> {
  private final Provider<UnreadMessagePresenter> provider;

  public TabsActivity_MembersInjector(Provider<UnreadMessagePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TabsActivity> create(
      Provider<UnreadMessagePresenter> provider) {
    return new TabsActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(TabsActivity instance) {
    // Refuses a null activity up front, so the failure names its cause rather than surfacing as a
    // bare field access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
