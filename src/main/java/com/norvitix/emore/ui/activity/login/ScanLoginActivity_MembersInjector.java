/*
 * Injects the QR login presenter into ScanLoginActivity through the shared base-activity injector,
 * using the provider given at creation.
 */
package com.norvitix.emore.ui.activity.login;

import com.norvitix.emore.presenter.QrLoginPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScanLoginActivity_MembersInjector implements MembersInjector<ScanLoginActivity> {
  private final Provider<QrLoginPresenter> presenterProvider;

  public ScanLoginActivity_MembersInjector(Provider<QrLoginPresenter> presenterProvider) {  
    // The assert runs only when assertions are enabled at run time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanLoginActivity> create(
      Provider<QrLoginPresenter> presenterProvider) {  
    return new ScanLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScanLoginActivity instance) {  
    // Rejects a null activity with NullPointerException before injecting anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
  }
}
