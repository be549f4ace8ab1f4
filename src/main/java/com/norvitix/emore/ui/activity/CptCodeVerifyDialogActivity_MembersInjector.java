/*
 * Gives each CptCodeVerifyDialogActivity it is handed a CptPresenter from the provider, after
 * refusing a null activity with a NullPointerException.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.CptPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CptCodeVerifyDialogActivity_MembersInjector implements MembersInjector<CptCodeVerifyDialogActivity> {
  private final Provider<CptPresenter> provider;

  public CptCodeVerifyDialogActivity_MembersInjector(Provider<CptPresenter> provider) {
    // The assert runs only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CptCodeVerifyDialogActivity> create(
      Provider<CptPresenter> provider) {
    return new CptCodeVerifyDialogActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(CptCodeVerifyDialogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
