package com.norvitix.emore.ui.fragment.follow;

import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.FragmentInjector;

/**
 * Copies the presenter from the provider into a BaseCardListFragment.
 */
public final class BaseCardListFragmentMembersInjector implements a.a_2<BaseCardListFragment> {
  private final javax.a.a_2<ActivityCallback> presenterProvider;

  public BaseCardListFragmentMembersInjector(javax.a.a_2<ActivityCallback> presenterProvider) {
    // This check only runs when assertions are enabled. Otherwise a null provider is accepted and
    // fails only at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void a(BaseCardListFragment instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }

  public static a.a_2<BaseCardListFragment> create(javax.a.a_2<ActivityCallback> presenterProvider) {
    return new BaseCardListFragmentMembersInjector(presenterProvider);
  }
}
