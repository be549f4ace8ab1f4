/*
 * Supplies UserInfoActivity with a UserDetailPresenter built from three AppComponent accessors:
 * userApi(), userRepository() and groupApi(). Each accessor is wrapped in a provider that calls it
 * on every get() and rejects null. initialize hands the three providers, with the
 * UserPresenterModule, to UserPresenterModuleFactory and caches the presenter with DoubleCheck.
 * inject() passes the activity to a members injector built over that cached provider. A Builder
 * must receive the module and the AppComponent before build().
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.UserPresenterModule;
import com.norvitix.emore.di.provider.UserPresenterModuleFactory;
import com.norvitix.emore.presenter.UserDetailPresenter;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.activity.UserInfoActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserInfoActivityComponentImpl implements UserInfoActivityInjector {
  /**
   * Field names differ from the types they hold: UserApi here, then UserDataSource and GroupApi;
   * go by the generic types when rewiring.
   */
  private Provider<UserApi> accountRepositoryProvider;

  private Provider<UserDataSource> accountServiceProvider;

  private Provider<GroupApi> userProfileProvider;

  private Provider<UserDetailPresenter> userDetailPresenterProvider;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private UserInfoActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.accountRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);

    this.accountServiceProvider = new AccountServiceProvider(builder.appComponent);

    this.userProfileProvider = new UserProfileProvider(builder.appComponent);

    // Factory arguments follow the order module, UserApi, UserDataSource, GroupApi; DoubleCheck
    // keeps the first presenter, so every UserInfoActivity injected by one component shares it.
    this.userDetailPresenterProvider =
        DoubleCheck.provider(
            UserPresenterModuleFactory.create(
                builder.module, accountRepositoryProvider, accountServiceProvider,
                userProfileProvider));

    this.userInfoActivityMembersInjector =
        UserInfoActivityMembersInjector.create(userDetailPresenterProvider);
  }

  @Override
  public void inject(UserInfoActivity UserInfoActivity) {
    // Each call fills the given activity from the same cached presenter provider.
    userInfoActivityMembersInjector.injectMembers(UserInfoActivity);
  }

  public static final class Builder {
    private UserPresenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Setters may be called in any order and return this; null is refused at once with
     * NullPointerException.
     */
    public Builder setModule(UserPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module check precedes the AppComponent check; for example, a builder given only an
     * AppComponent fails with the UserPresenterModule message.
     */
    public UserInfoActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(UserPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserInfoActivityComponentImpl(this);
    }
  }

  private static class UserProfileProvider implements Provider<GroupApi> {
    private final AppComponent appComponent;

    UserProfileProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * GroupApi is taken from groupApi() at each get(); a null result throws
     * NullPointerException with this message.
     */
    @Override
    public GroupApi get() {
      return Preconditions.checkNotNull(appComponent.groupApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * UserDataSource comes from userRepository() on each get(); null throws NullPointerException
   * with the shared message.
   */
  private static class AccountServiceProvider implements Provider<UserDataSource> {
    private final AppComponent appComponent;

    AccountServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserDataSource get() {
      return Preconditions.checkNotNull(appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountRepositoryProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * UserApi comes from userApi(), with the same null rule.
     */
    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
