/*
 * Injects an ArticlePresenter into an ArticleActivity: create wraps the provider, and each
 * injectMembers call rejects a null activity and then stores one get() result in the activity's
 * presenter field.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.ArticlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  private final Provider<ArticlePresenter> provider;

  public ArticleActivity_MembersInjector(Provider<ArticlePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ArticleActivity> create(
      Provider<ArticlePresenter> provider) {
    return new ArticleActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get(), so injecting the same activity twice may replace its
    // presenter.
    instance.presenter = provider.get();
  }
}
