/*
 * Wires a UserStatusPresenter2 for StatusVisibilityFragment from four values the AppComponent
 * exposes: context(), statusApi(), statusRepository() and attitudeApi(). Each value sits behind a
 * small Provider that calls the AppComponent on every get() and throws NullPointerException on a
 * null result. initialize passes these four providers, with the SettingsPresenterModule, to
 * SettingsPresenterModuleFactory and wraps the result in DoubleCheck, so the presenter is made
 * once per component. That cached provider feeds the members injector behind inject(). Callers
 * must set the module and the AppComponent on a Builder before build().
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.SettingsPresenterModule;
import com.norvitix.emore.di.provider.SettingsPresenterModuleFactory;
import com.norvitix.emore.presenter.UserStatusPresenter2;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeFragmentComponentImpl implements StatusVisibilityFragmentInjector {
  /**
   * These providers are assigned once in initialize and never reassigned; after construction only
   * the members injector is read.
   */
  private Provider<Context> contextProvider;

  private Provider<StatusApi> accountRepositoryProvider;

  private Provider<StatusDataSource> statusServiceProvider;

  private Provider<AttitudeApi> attitudeApiProvider;

  private Provider<UserStatusPresenter2> userStatusPresenter2Provider;

  private MembersInjector<StatusVisibilityFragment> statusVisibilityFragmentMembersInjector;

  private HomeFragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // All four providers must be assigned before the factory call below captures them; a field
    // still null at that point would be passed in as is.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.accountRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);

    // StatusServiceProvider yields a StatusDataSource, read from statusRepository().
    this.statusServiceProvider = new StatusServiceProvider(builder.appComponent);

    // DatabaseProvider yields the AttitudeApi, read from attitudeApi().
    this.attitudeApiProvider = new DatabaseProvider(builder.appComponent);

    // Because of DoubleCheck, the factory's presenter is obtained once and every later injection
    // through this component receives that same UserStatusPresenter2, so it lives as long as the
    // component is held.
    this.userStatusPresenter2Provider =
        DoubleCheck.provider(
            SettingsPresenterModuleFactory.create(
                builder.module, contextProvider,
                accountRepositoryProvider, statusServiceProvider,
                attitudeApiProvider));

    this.statusVisibilityFragmentMembersInjector =
        StatusVisibilityFragment_MembersInjector.create(userStatusPresenter2Provider);
  }

  @Override
  public void inject(StatusVisibilityFragment fragment) {
    // Injecting the same fragment twice assigns the same cached presenter again.
    statusVisibilityFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SettingsPresenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Setters return this for chaining, may run in either order, and a repeated call replaces the
     * earlier value; null throws NullPointerException at once.
     */
    public Builder module(SettingsPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails fast with IllegalStateException naming the missing type; the module check comes first,
     * so a builder given only an AppComponent fails naming SettingsPresenterModule.
     */
    public StatusVisibilityFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(SettingsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentComponentImpl(this);
    }
  }

  /**
   * Context comes from context() on each get(); only the AppComponent that supplies it is stored
   * here.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountRepositoryProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * StatusApi comes from statusApi(), with the same null rule.
     */
    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads statusRepository() on each get(); a null result throws NullPointerException with the
   * same message the other providers use.
   */
  private static class StatusServiceProvider implements Provider<StatusDataSource> {
    private final AppComponent appComponent;

    StatusServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      return Preconditions.checkNotNull(appComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DatabaseProvider implements Provider<AttitudeApi> {
    private final AppComponent appComponent;

    DatabaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from attitudeApi() throws here instead of reaching the presenter.
     */
    @Override
    public AttitudeApi get() {
      return Preconditions.checkNotNull(appComponent.attitudeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
