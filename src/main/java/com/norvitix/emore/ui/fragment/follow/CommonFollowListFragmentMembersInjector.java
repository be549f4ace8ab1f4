/*
 * Injects the presenter into a CommonFollowListFragment by passing the instance and the stored
 * Provider<ActivityCallback> to FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment.follow;

import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommonFollowListFragmentMembersInjector implements MembersInjector<CommonFollowListFragment> {
  private final Provider<ActivityCallback> presenterProvider;

  public CommonFollowListFragmentMembersInjector(Provider<ActivityCallback> presenterProvider) {
    // The assert only runs with Java assertions enabled; without them a null provider is kept as
    // given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CommonFollowListFragment instance) {
    // A null fragment is rejected with NullPointerException before FragmentInjector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }

  public static MembersInjector<CommonFollowListFragment> create(Provider<ActivityCallback> presenterProvider) {
    return new CommonFollowListFragmentMembersInjector(presenterProvider);
  }
}
