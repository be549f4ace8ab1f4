/*
 * Injects the presenter into a BaseCardListFragment by handing the instance and the stored
 * Provider<ActivityCallback> to FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment.follow;

import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseCardListFragmentMembersInjector implements MembersInjector<BaseCardListFragment> {
  private final Provider<ActivityCallback> presenterProvider;

  public BaseCardListFragmentMembersInjector(Provider<ActivityCallback> presenterProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseCardListFragment instance) {
    // A null fragment fails fast with NullPointerException before FragmentInjector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }

  public static MembersInjector<BaseCardListFragment> create(Provider<ActivityCallback> presenterProvider) {
    return new BaseCardListFragmentMembersInjector(presenterProvider);
  }
}
