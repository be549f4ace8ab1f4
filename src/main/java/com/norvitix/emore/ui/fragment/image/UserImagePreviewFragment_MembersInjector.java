/*
 * Dagger members injector for UserImagePreviewFragment. It holds a Provider of
 * ImageSharePresenter, and injectMembers rejects a null fragment and then passes the fragment and
 * that provider to FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment.image;

import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserImagePreviewFragment_MembersInjector
    implements MembersInjector<UserImagePreviewFragment> {
  private final Provider<ImageSharePresenter> provider;

  public UserImagePreviewFragment_MembersInjector(Provider<ImageSharePresenter> provider) {
    // The assert only runs when assertions are enabled, so otherwise a null provider is stored as
    // is.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<UserImagePreviewFragment> create(
      Provider<ImageSharePresenter> provider) {
    return new UserImagePreviewFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(UserImagePreviewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, provider);
  }
}
