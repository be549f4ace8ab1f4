/*
 * Dagger MembersInjector that sets the panorama screen's presenter field from an ImagePresenter
 * provider.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.ImagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PanoramaActivityMembersInjector implements MembersInjector<PanoramaActivity> {
  private final Provider<ImagePresenter> bgProvider;

  public PanoramaActivityMembersInjector(Provider<ImagePresenter> bgProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails later, at get.
    assert bgProvider != null;
    this.bgProvider = bgProvider;
  }

  public static MembersInjector<PanoramaActivity> create(Provider<ImagePresenter> bgProvider) {
    return new PanoramaActivityMembersInjector(bgProvider);
  }

  @Override
  public void injectMembers(PanoramaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection; whether this yields a shared or a new presenter depends on
    // the provider's scope.
    instance.presenter = bgProvider.get();
  }
}
