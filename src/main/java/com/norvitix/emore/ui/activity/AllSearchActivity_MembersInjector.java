package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.CardChannelPresenter;

import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of the search results page from the provider; each injectMembers call takes a fresh
 * get() from it.
 */
public final class AllSearchActivity_MembersInjector implements MembersInjector<AllSearchFragment> {
  private final Provider<CardChannelPresenter> provider;

  public AllSearchActivity_MembersInjector(Provider<CardChannelPresenter> provider) {
    // Runs only with assertions enabled; otherwise a null provider first fails in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AllSearchFragment> create(
      Provider<CardChannelPresenter> provider) {
    return new AllSearchActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AllSearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, provider);
  }
}
