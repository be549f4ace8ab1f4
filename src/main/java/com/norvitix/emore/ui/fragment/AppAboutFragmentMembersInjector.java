/*
 * Dagger members injector that gives an AppAboutFragment its UpdateInfoPresenter: the provider
 * passed in at construction is kept and handed to FragmentInjector.injectPresenter on each
 * injectMembers call, which first rejects a null fragment.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.UpdateInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for AppAboutFragment: sets its presenter.
 */
public final class AppAboutFragmentMembersInjector implements MembersInjector<AppAboutFragment> {
  private final Provider<UpdateInfoPresenter> presenterProvider;

  public AppAboutFragmentMembersInjector(Provider<UpdateInfoPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored as
    // given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppAboutFragment> create(Provider<UpdateInfoPresenter> presenterProvider) {
    return new AppAboutFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppAboutFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentInjector.injectPresenter(instance, presenterProvider);
  }
}
