package com.norvitix.emore.ui.fragment.comments;

import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.fragment.FragmentInjector;

/**
 * Gives a MyCommentListFragment its presenter by passing the stored AddressContract provider to
 * FragmentInjector.injectPresenter.
 */
public final class MyCommentListFragmentMembersInjector implements dagger.MembersInjector<MyCommentListFragment> {
  private final javax.inject.Provider<AddressContract> presenterProvider;

  public MyCommentListFragmentMembersInjector(
      javax.inject.Provider<AddressContract> presenterProvider) {
    // Enforced only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<MyCommentListFragment> createMembersInjector(
      javax.inject.Provider<AddressContract> presenterProvider) {
    return new MyCommentListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCommentListFragment instance) {
    if (instance == null) {
      // Rejects a null fragment with an explicit message before the helper runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }
}
