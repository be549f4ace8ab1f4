/*
 * Supplies a SearchMentionUserActivity with a SearchMentionUserPresenter built from the module
 * plus AppComponent's userApi() and simpleUserRepository(). The Builder must receive both the
 * module and the AppComponent before build(), and build() throws IllegalStateException naming
 * whichever is absent. initialize turns each AppComponent lookup into a small Provider, passes
 * both into the module's presenter factory, and wraps that factory in DoubleCheck so repeated
 * injects through one component reuse a single presenter.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.SearchMentionUserModule;
import com.norvitix.emore.di.feature.module.SearchMentionUserModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.impl.SearchMentionUserPresenter;
import com.norvitix.emore.ui.activity.search.SearchMentionUserActivity;
import com.norvitix.emore.ui.activity.search.SearchMentionUserActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchMentionUserComponent implements SearchMentionUserActivityInjector {
  private Provider<UserApi> userEntityProvider;

  private Provider<SimpleUserDataSource> userCacheProvider;

  /**
   * Holds at most one presenter per component instance once first requested; a second component
   * would create its own.
   */
  private Provider<SearchMentionUserPresenter> presenterProvider;

  /**
   * Built from presenterProvider; inject() delegates to it.
   */
  private MembersInjector<SearchMentionUserActivity> userRepositoryProvider;

  private SearchMentionUserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The UserApi comes from userApi(), through UserCacheProvider.
    this.userEntityProvider =
        new UserCacheProvider(builder.appComponent);

    // Here the SimpleUserDataSource comes from simpleUserRepository(); like the UserApi provider,
    // it re-queries AppComponent on each get().
    this.userCacheProvider =
        new UserRepositoryProvider(builder.appComponent);

    // Both providers above must already be assigned, since the factory keeps the references it
    // receives now.
    this.presenterProvider =
        DoubleCheck.provider(
            SearchMentionUserModule_ProvidePresenterFactory.create(builder.module, userEntityProvider, userCacheProvider));

    // Created last because it reads presenterProvider; building it earlier would capture null.
    this.userRepositoryProvider =
        SearchMentionUserActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SearchMentionUserActivity activity) {
    // Delegates to the members injector assembled in initialize from presenterProvider, so any
    // presenter it obtains comes from the memoized provider.
    userRepositoryProvider.injectMembers(activity);
  }

  private static class UserCacheProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    UserCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      // No value is kept here. Each get() calls userApi() again, and a null return
      // throws NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<SimpleUserDataSource> {
    private final AppComponent appComponent;

    UserRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SimpleUserDataSource get() {
      // Re-queries simpleUserRepository() on each get(); a null return raises NullPointerException
      // carrying this message.
      return Preconditions.checkNotNull(
          appComponent.simpleUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private SearchMentionUserModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(SearchMentionUserModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, so if both are missing the exception names the module class.
     */
    public SearchMentionUserActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchMentionUserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SearchMentionUserComponent(this);
    }
  }
}
