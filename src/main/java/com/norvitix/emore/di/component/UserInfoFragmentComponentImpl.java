/*
 * Supplies UserInfoFragment with a UserRemarkPresenter built from the AppComponent's userApi() and
 * userRepository(). initialize wraps each accessor in a provider that calls it on every get() and
 * rejects null. It passes both with the SearchPresenterModule to SearchPresenterModuleFactory and
 * caches the presenter with DoubleCheck, then builds the members injector used by inject().
 * Builder setters take the module and the AppComponent, and build() refuses to continue if either
 * is missing.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.SearchPresenterModule;
import com.norvitix.emore.di.provider.SearchPresenterModuleFactory;
import com.norvitix.emore.presenter.UserRemarkPresenter;
import com.norvitix.emore.ui.fragment.UserInfoFragment;
import com.norvitix.emore.ui.fragment.UserInfoFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserInfoFragmentComponentImpl implements UserInfoFragmentInjector {
  /**
   * Holds the UserApi provider; the next field holds the UserDataSource provider.
   */
  private Provider<UserApi> accountRepositoryProvider;

  private Provider<UserDataSource> accountServiceProvider;

  private Provider<UserRemarkPresenter> userRemarkPresenterProvider;

  private MembersInjector<UserInfoFragment> userInfoFragmentMembersInjector;

  private UserInfoFragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.accountRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);

    this.accountServiceProvider = new AccountServiceProvider(builder.appComponent);

    // DoubleCheck keeps the first UserRemarkPresenter returned and hands it to every
    // UserInfoFragment this component injects; a factory call that throws is not cached, so a
    // later get() tries again.
    this.userRemarkPresenterProvider =
        DoubleCheck.provider(
            SearchPresenterModuleFactory.create(
                builder.module, accountRepositoryProvider, accountServiceProvider));

    this.userInfoFragmentMembersInjector =
        UserInfoFragmentMembersInjector.create(userRemarkPresenterProvider);
  }

  @Override
  public void inject(UserInfoFragment UserInfoFragment) {
    // Every call places the same cached presenter; nothing is reset between fragments.
    userInfoFragmentMembersInjector.injectMembers(UserInfoFragment);
  }

  public static final class Builder {
    private SearchPresenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Null throws NullPointerException immediately; a second call replaces the earlier module.
     */
    public Builder setModule(SearchPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: newBuilder().setAppComponent(c).build() throws IllegalStateException naming
     * SearchPresenterModule, because the module check comes first.
     */
    public UserInfoFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserInfoFragmentComponentImpl(this);
    }
  }

  private static class AccountRepositoryProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * UserApi comes from userApi(), fetched anew on each get(); null throws
     * NullPointerException.
     */
    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * UserDataSource comes from userRepository() on each get(), and a null becomes a
   * NullPointerException.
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
}
