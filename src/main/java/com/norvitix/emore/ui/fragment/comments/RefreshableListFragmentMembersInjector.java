package com.norvitix.emore.ui.fragment.comments;

import com.norvitix.emore.presenter.MentionPresenter;
import com.norvitix.emore.ui.fragment.FragmentInjector;

/**
 * Gives a RefreshableListFragment its MentionPresenter by passing the stored provider to
 * FragmentInjector.injectPresenter.
 */
public final class RefreshableListFragmentMembersInjector implements dagger.MembersInjector<RefreshableListFragment> {
  private final javax.inject.Provider<MentionPresenter> presenterProvider;

  public RefreshableListFragmentMembersInjector(
      javax.inject.Provider<MentionPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<RefreshableListFragment> createMembersInjector(
      javax.inject.Provider<MentionPresenter> presenterProvider) {
    return new RefreshableListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RefreshableListFragment instance) {
    if (instance == null) {
      // A null fragment fails here with a clear message rather than inside the helper.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }
}
