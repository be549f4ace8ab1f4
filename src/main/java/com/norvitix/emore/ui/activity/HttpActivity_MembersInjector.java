/*
 * Gives HttpActivity a ShortUrlPresenter: injectMembers rejects null, then asks providerProvider
 * for a presenter and writes it straight into the activity's presenter field.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.ShortUrlPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HttpActivity_MembersInjector implements MembersInjector<HttpActivity> {
  private final Provider<ShortUrlPresenter> providerProvider;

  public HttpActivity_MembersInjector(Provider<ShortUrlPresenter> providerProvider) {
    assert providerProvider != null;
    // Checked only when assertions are enabled, so a null provider otherwise shows up only when
    // injectMembers calls get().
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<HttpActivity> create(
      Provider<ShortUrlPresenter> providerProvider) {
    return new HttpActivity_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(HttpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = providerProvider.get();
  }
}
