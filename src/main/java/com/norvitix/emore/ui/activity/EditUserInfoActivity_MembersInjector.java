/*
 * Supplies EditUserInfoActivity with its EditUserInfoPresenter: the static create wraps a provider
 * in a new injector, and injectMembers copies one provider.get() result into the activity's
 * presenter field.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.impl.EditUserInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditUserInfoActivity_MembersInjector implements MembersInjector<EditUserInfoActivity> {
  private final Provider<EditUserInfoPresenter> provider;

  public EditUserInfoActivity_MembersInjector(Provider<EditUserInfoPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<EditUserInfoActivity> create(
      Provider<EditUserInfoPresenter> provider) {
    return new EditUserInfoActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(EditUserInfoActivity instance) {
    // A null activity fails here, before any presenter is requested from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
