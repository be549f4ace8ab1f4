/*
 * Builds the objects injected into UserListFragment. UserListComponentBuilder takes a
 * UserListModule through module() and an AppComponent through appComponent(), and build() fails
 * unless both were given. initialize() wraps appComponent.userApi() as a provider, passes it with
 * the module to UserListModuleFactory, and caches the result. inject() fills each fragment from
 * that single provider.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.di.provider.UserListModuleFactory;
import com.norvitix.emore.presenter.FriendshipListPresenter;
import com.norvitix.emore.ui.fragment.UserListFragment;
import com.norvitix.emore.ui.fragment.UserListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Injects UserListFragment with a FriendshipListPresenter, built from a UserListModule and the
 * UserApi.
 */
public final class UserListComponent implements FragmentInjector9 {
  private Provider<UserApi> userApiProvider;

  /**
   * Read by listFragmentInjector on each injection. Once wrapped, it returns the same
   * FriendshipListPresenter every time.
   */
  private Provider<FriendshipListPresenter> listServiceProvider;

  private MembersInjector<UserListFragment> listFragmentInjector;

  private UserListComponent(UserListComponentBuilder builder) {
    // Evaluated only with assertions enabled; build() always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static UserListComponentBuilder builder() {
    return new UserListComponentBuilder();
  }

  private void initialize(final UserListComponentBuilder builder) {

    // Created before the factory call below, which receives this field and would get null
    // otherwise.
    this.userApiProvider = new UserApiProvider(builder.appComponent);

    // DoubleCheck makes the first get() create the presenter and every later get() return that
    // same instance, for the life of this component.
    this.listServiceProvider =
        DoubleCheck.provider(UserListModuleFactory.create(builder.userListModule, userApiProvider));

    // Built from the wrapped provider, so two fragments injected through one component share one
    // presenter.
    this.listFragmentInjector = UserListFragment_MembersInjector.create(listServiceProvider);
  }

  @Override
  public void inject(UserListFragment fragment) {
    // Fills the fragment's injected members in place through listFragmentInjector.
    listFragmentInjector.injectMembers(fragment);
  }

  public static final class UserListComponentBuilder {
    private com.norvitix.emore.di.provider.UserListModule userListModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private UserListComponentBuilder() { }

    /**
     * Returns the concrete UserListComponent, which is also a FragmentInjector9, so callers can
     * hold it as either type.
     */
    public UserListComponent build() {
      if (userListModule == null) {
        // The module check comes first, so with both inputs missing the message names
        // UserListModule.
        throw new IllegalStateException(com.norvitix.emore.di.provider.UserListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserListComponent(this);
    }

    public UserListComponentBuilder module(com.norvitix.emore.di.provider.UserListModule userListModule) {
      // A null module throws NullPointerException here, so build() only reports a module() that
      // was never called.
      this.userListModule = checkNotNull(userListModule);
      return this;
    }

    public UserListComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the UserApi through appComponent.userApi(), queried on each get(). Null is
   * rejected.
   */
  private static class UserApiProvider implements Provider<UserApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    UserApiProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
