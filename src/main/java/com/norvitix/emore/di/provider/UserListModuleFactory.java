/*
 * Supplies friendship list presenters. The factory keeps a UserListModule and a user API provider;
 * get() resolves the API and lets the module build the presenter for its stored id and view.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.FriendshipListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds FriendshipListPresenter from the module and the injected UserApi.
 */
public final class UserListModuleFactory implements Factory<FriendshipListPresenter> {
  private final UserListModule module;

  private final Provider<UserApi> userApiProvider;

  public UserListModuleFactory(UserListModule module, Provider<UserApi> userApiProvider) {
    assert module != null;
    this.module = module;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static Factory<FriendshipListPresenter> create(UserListModule module, Provider<UserApi> userApiProvider) {
    return new UserListModuleFactory(module, userApiProvider);
  }

  @Override
  public FriendshipListPresenter get() {
    // Each call resolves the provider again and builds a new presenter; checkNotNull throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNull(module.providePresenter(userApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
