/*
 * Injects the login presenter into EMoreLoginActivity by passing the stored provider to the shared
 * base-activity injector.
 */
package com.norvitix.emore.ui.activity.login;

import com.norvitix.emore.presenter.LoginPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EMoreLoginActivity_MembersInjector implements MembersInjector<EMoreLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  /**
   * The assert checks the provider only when assertions are enabled at run time.
   */
  public EMoreLoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EMoreLoginActivity> create(
      Provider<LoginPresenter> presenterProvider) {  
    return new EMoreLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EMoreLoginActivity instance) {  
    // A null activity is rejected with NullPointerException before any injection is tried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
  }
}
