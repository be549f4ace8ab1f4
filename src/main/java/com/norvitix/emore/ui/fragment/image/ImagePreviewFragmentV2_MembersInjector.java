/*
 * Dagger members injector for ImagePreviewFragmentV2. It holds a Provider of ImageSharePresenter,
 * and injectMembers rejects a null fragment and then passes the fragment and that provider to
 * FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment.image;

import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImagePreviewFragmentV2_MembersInjector
    implements MembersInjector<ImagePreviewFragmentV2> {
  private final Provider<ImageSharePresenter> provider;

  public ImagePreviewFragmentV2_MembersInjector(Provider<ImageSharePresenter> provider) {
    // The assert only runs when assertions are enabled, so otherwise a null provider is stored as
    // is.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ImagePreviewFragmentV2> create(
      Provider<ImageSharePresenter> provider) {
    return new ImagePreviewFragmentV2_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ImagePreviewFragmentV2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, provider);
  }
}
