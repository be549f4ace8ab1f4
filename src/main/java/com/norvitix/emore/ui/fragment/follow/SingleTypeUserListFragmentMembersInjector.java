package com.norvitix.emore.ui.fragment.follow;

import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.FragmentInjector;

/**
 * Copies the presenter from the provider into a SingleTypeUserListFragment.
 */
public final class SingleTypeUserListFragmentMembersInjector implements a.a_2<SingleTypeUserListFragment> {
  private final javax.a.a_2<ActivityCallback> presenterProvider;

  public SingleTypeUserListFragmentMembersInjector(javax.a.a_2<ActivityCallback> presenterProvider) {
    // This check only runs when assertions are enabled; otherwise a null provider fails later.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void a(SingleTypeUserListFragment instance) {
    // A null target is rejected before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }

  public static a.a_2<SingleTypeUserListFragment> create(javax.a.a_2<ActivityCallback> presenterProvider) {
    return new SingleTypeUserListFragmentMembersInjector(presenterProvider);
  }
}
