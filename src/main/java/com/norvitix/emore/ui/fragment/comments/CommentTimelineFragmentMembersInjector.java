package com.norvitix.emore.ui.fragment.comments;

import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.fragment.FragmentInjector;

/**
 * Gives a CommentTimelineFragment its AddressContract presenter through the shared
 * FragmentInjector helper, with createMembersInjector as a plain factory.
 */
public final class CommentTimelineFragmentMembersInjector implements dagger.MembersInjector<CommentTimelineFragment> {
  private final javax.inject.Provider<AddressContract> presenterProvider;

  public CommentTimelineFragmentMembersInjector(
      javax.inject.Provider<AddressContract> presenterProvider) {
    // Only checked when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<CommentTimelineFragment> createMembersInjector(
      javax.inject.Provider<AddressContract> presenterProvider) {
    return new CommentTimelineFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentTimelineFragment instance) {
    if (instance == null) {
      // A null target fails here with a clear message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }
}
