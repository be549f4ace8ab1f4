/*
 * Creates one FollowFragmentInjector per build() call. The Builder demands an ActivityModule2 and
 * an AppComponent, the constructor runs initialize(), and inject() then applies the members
 * injector to each BaseCardListFragment handed to it. The ActivityCallback provider is memoized
 * with DoubleCheck: its first get() runs the factory, and every later get() on the same component
 * returns that object. A newly built component starts without a stored object and creates its own.
 */
package com.norvitix.emore.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ActivityModule2;
import com.norvitix.emore.di.provider.ActivityModuleFactory;
import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.follow.BaseCardListFragment;
import com.norvitix.emore.ui.fragment.follow.BaseCardListFragmentMembersInjector;

import javax.inject.Provider;

/**
 * Wires the injection of the people card lists (BaseCardListFragment). Four lookups forwarded to AppComponent feed
 * ActivityModuleFactory, and BaseCardListFragmentMembersInjector receives the resulting ActivityCallback
 * provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetailFragmentComponent implements FollowFragmentInjector {
  private Provider<StatusApi> configProvider;

  private Provider<UserApi> messageStoreProvider;

  private Provider<UserDataSource> userRepositoryProvider;

  private Provider<GroupApi> sessionStoreProvider;

  // Memoized. After the first get() has run ActivityModuleFactory with the four adapters, the
  // stored ActivityCallback is returned without calling them again.
  private Provider<ActivityCallback> networkHelperProvider;

  private MembersInjector<BaseCardListFragment> injector;

  private DetailFragmentComponent(Builder builder) {
    // Only build() calls this private constructor, always passing itself. The assert therefore
    // holds, and it only runs when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The four adapters are created before ActivityModuleFactory.create receives them, and
    // networkHelperProvider before the members injector. Moving either step later would capture
    // null providers.
    this.configProvider = new ConfigProvider(builder.appComponent);
    this.messageStoreProvider = new MessageStoreProvider(builder.appComponent);
    this.userRepositoryProvider = new UserRepositoryProvider(builder.appComponent);
    this.sessionStoreProvider = new SessionStoreProvider(builder.appComponent);
    // scoped: one instance per component
    this.networkHelperProvider = DoubleCheck.provider(ActivityModuleFactory.create(builder.module, configProvider, messageStoreProvider, userRepositoryProvider, sessionStoreProvider));
    this.injector = BaseCardListFragmentMembersInjector.create(networkHelperProvider);
  }

  @Override
  public void inject(BaseCardListFragment fragment) {
    // Every fragment injected through this component goes through the same injector and the same
    // memoized ActivityCallback provider.
    injector.injectMembers(fragment);
  }

  // Unlike the other builders in this package, the setters here are named activityModule2() and
  // appComponent(). A repeated call overwrites the earlier value.
  public static final class Builder {
    private ActivityModule2 module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule2(ActivityModule2 module) {
      // A null argument throws NullPointerException immediately, so build() only sees a null
      // module if this setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: Builder with only activityModule2(m) set throws IllegalStateException naming
     * AppComponent. With both set, a new DetailFragmentComponent is returned on each call.
     */
    public FollowFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(ActivityModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DetailFragmentComponent(this);
    }
  }

  // Returns the StatusApi from AppComponent.statusApi(). The call is made on every get()
  // and nothing is cached here. A null result throws NullPointerException.
  private static class ConfigProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the UserApi from AppComponent.userApi(). It is looked up again on each
  // get().
  private static class MessageStoreProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    MessageStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(
          appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to AppComponent.userRepository() on each get() and throws NullPointerException with
  // the message below if it returns null.
  private static class UserRepositoryProvider implements Provider<UserDataSource> {
    private final AppComponent appComponent;

    UserRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the GroupApi from AppComponent.groupApi(). It is looked up again on each get().
  private static class SessionStoreProvider implements Provider<GroupApi> {
    private final AppComponent appComponent;

    SessionStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GroupApi get() {
      return Preconditions.checkNotNull(
          appComponent.groupApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
