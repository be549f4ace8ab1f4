/*
 * Assembles the injector for CommonFollowListFragment. initialize() turns four AppComponent
 * methods, statusApi(), userApi(), userRepository() and groupApi(), into uncached adapter
 * providers. It passes them with the DetailModule to DetailModuleFactory and wraps the result in
 * DoubleCheck, so the ActivityCallback is created once per component. That cached provider feeds
 * the fragment's MembersInjector, which inject() applies.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.DetailModule;
import com.norvitix.emore.di.provider.DetailModuleFactory;
import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.ui.fragment.follow.CommonFollowListFragment;
import com.norvitix.emore.ui.fragment.follow.CommonFollowListFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Injects a CommonFollowListFragment with one ActivityCallback that DetailModule builds from four
 * AppComponent-backed dependencies. Obtain instances through builder().
 */
public final class FragmentComponent2 implements FragmentInjector17 {
  private Provider<StatusApi> statusApiProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<UserDataSource> userDataSourceProvider;

  /**
   * Holds the GroupApi adapter, which is the fourth provider argument to
   * DetailModuleFactory.create.
   */
  private Provider<GroupApi> fourthProvider;

  /**
   * Despite the field name, this holds the cached ActivityCallback; every fragment injected by
   * this component gets the same instance.
   */
  private Provider<ActivityCallback> repositoryProvider;

  private MembersInjector<CommonFollowListFragment> injectorProvider;

  private FragmentComponent2(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapter class numbers do not follow argument order: DependencyProvider2 serves StatusApi
    // and the plain DependencyProvider serves GroupApi, so check the type parameter before
    // reordering.
    this.statusApiProvider = new DependencyProvider2(builder.component);

    this.userApiProvider = new DependencyProvider3(builder.component);

    this.userDataSourceProvider = new DependencyProvider4(builder.component);

    this.fourthProvider = new DependencyProvider(builder.component);

    // All four adapters must be assigned above, because their current field values are passed
    // here. The argument order is module, StatusApi, UserApi, UserDataSource, GroupApi.
    this.repositoryProvider =
        DoubleCheck.provider(
            DetailModuleFactory.create(
                builder.module,
                statusApiProvider,
                userApiProvider,
                userDataSourceProvider,
                fourthProvider));

    // This captures repositoryProvider as it is now, so it must stay after that assignment.
    this.injectorProvider =
        CommonFollowListFragmentMembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(CommonFollowListFragment fragment) {
    injectorProvider.injectMembers(fragment);
  }

  public static final class Builder {
    private DetailModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * Unlike the sibling components, the setters are named detailModule and appComponent. Both
     * throw NullPointerException on null and overwrite any earlier value.
     */
    public Builder detailModule(DetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first missing input, checking the module before the
     * AppComponent. For example, if detailModule() was never called, the message reads
     * com.norvitix.emore.di.provider.DetailModule must be set.
     */
    public FragmentInjector17 build() {
      if (module == null) {
        throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent2(this);
    }
  }

  /**
   * Not cached: each get() calls statusApi() again. A null result throws
   * NullPointerException instead of being injected.
   */
  private static class DependencyProvider2 implements Provider<StatusApi> {
    private final AppComponent component;

    DependencyProvider2(AppComponent component) {
      this.component = component;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          component.statusApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies UserApi from userApi(), calling it again on each get() and rejecting null with
   * NullPointerException.
   */
  private static class DependencyProvider3 implements Provider<UserApi> {
    private final AppComponent component;

    DependencyProvider3(AppComponent component) {
      this.component = component;
    }

    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(
          component.userApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * userRepository() supplies the UserDataSource; it is called again on each get(), and a null
   * result is rejected.
   */
  private static class DependencyProvider4 implements Provider<UserDataSource> {
    private final AppComponent component;

    DependencyProvider4(AppComponent component) {
      this.component = component;
    }

    @Override
    public UserDataSource get() {
      return Preconditions.checkNotNull(
          component.userRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides GroupApi from groupApi() on every get() without caching, and throws
   * NullPointerException on null.
   */
  private static class DependencyProvider implements Provider<GroupApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public GroupApi get() {
      return Preconditions.checkNotNull(
          component.groupApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
