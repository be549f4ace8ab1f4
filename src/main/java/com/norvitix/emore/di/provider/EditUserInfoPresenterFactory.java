/*
 * Supplies user info editor presenters. The factory holds an EditUserInfoModule and three
 * providers. get() resolves the context, user API and user data source and returns what the module
 * builds from them.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.impl.EditUserInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds EditUserInfoPresenter from the module and the injected sources.
 */
public final class EditUserInfoPresenterFactory implements Factory<EditUserInfoPresenter> {
  private final EditUserInfoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public EditUserInfoPresenterFactory(EditUserInfoModule module, Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider, Provider<UserDataSource> userDataSourceProvider) {
    // Each assert guards one argument, but only when assertions are enabled; with them off, a null
    // is stored and breaks at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  public static Factory<EditUserInfoPresenter> create(EditUserInfoModule module, Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider, Provider<UserDataSource> userDataSourceProvider) {
    return new EditUserInfoPresenterFactory(module, contextProvider, userApiProvider, userDataSourceProvider);
  }

  @Override
  public EditUserInfoPresenter get() {
    // Every call resolves all three providers again and asks the module for a new presenter; a
    // null return becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), userApiProvider.get(), userDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
