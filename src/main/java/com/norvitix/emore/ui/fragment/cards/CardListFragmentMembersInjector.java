/*
 * Injects the presenter into a CardListFragment by handing the stored provider to
 * FragmentInjector.injectPresenter, and createMembersInjector only builds one of these.
 */
package com.norvitix.emore.ui.fragment.cards;

import com.norvitix.emore.presenter.NearbyCardPresenter;
import com.norvitix.emore.ui.fragment.FragmentInjector;

public final class CardListFragmentMembersInjector implements dagger.MembersInjector<CardListFragment> {
  private final javax.inject.Provider<NearbyCardPresenter> presenterProvider;

  public CardListFragmentMembersInjector(
      javax.inject.Provider<NearbyCardPresenter> presenterProvider) {
    // This null check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<CardListFragment> createMembersInjector(
      javax.inject.Provider<NearbyCardPresenter> presenterProvider) {
    return new CardListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    // A null fragment fails here with a clear message before it reaches the shared helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }
}
