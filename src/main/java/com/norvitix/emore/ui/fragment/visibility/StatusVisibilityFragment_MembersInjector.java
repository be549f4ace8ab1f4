/*
 * Dagger members injector for StatusVisibilityFragment: it holds a provider for the fragment's
 * presenter and hands the fragment and that provider to FragmentInjector.injectPresenter. create
 * builds the same injector as the constructor.
 */
package com.norvitix.emore.ui.fragment.visibility;

import com.norvitix.emore.presenter.UserStatusPresenter2;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatusVisibilityFragment_MembersInjector
    implements MembersInjector<StatusVisibilityFragment> {
  private final Provider<UserStatusPresenter2> presenterProvider;

  public StatusVisibilityFragment_MembersInjector(
      Provider<UserStatusPresenter2> presenterProvider) {
    // A null provider is caught by this assert only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatusVisibilityFragment> create(
      Provider<UserStatusPresenter2> presenterProvider) {
    return new StatusVisibilityFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatusVisibilityFragment instance) {
    // A null fragment is rejected with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }

}
