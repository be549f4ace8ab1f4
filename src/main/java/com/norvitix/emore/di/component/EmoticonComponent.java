/*
 * Builds an injector for VisibilityFragment from a DirectMessageModule and an AppComponent.
 * initialize() adapts four AppComponent accessors (context(), statusApi(), statusRepository() and
 * attitudeApi()) into providers. It feeds them and the module to DirectMessageModuleFactory and
 * caches the resulting NearbyStatusPresenter with DoubleCheck. inject() delegates every fragment
 * to a members injector wired to that cached provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.DirectMessageModule;
import com.norvitix.emore.di.provider.DirectMessageModuleFactory;
import com.norvitix.emore.presenter.NearbyStatusPresenter;
import com.norvitix.emore.ui.fragment.visibility.VisibilityFragment;
import com.norvitix.emore.ui.fragment.visibility.VisibilityFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmoticonComponent implements FragmentInjector16 {
  /**
   * Holds the injector that every inject() call delegates to. It is fixed at construction and
   * never reassigned.
   */
  private MembersInjector<VisibilityFragment> fragmentInjector;

  /**
   * Only Builder.build() calls this, after it has verified the module and the AppComponent. The
   * assert is checked only when assertions are enabled.
   */
  private EmoticonComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each adapter stores the AppComponent reference and asks it again on every get(), caching
    // nothing itself.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.accountProvider = new AccountProvider(builder.appComponent);
    this.apiProvider = new ApiProvider(builder.appComponent);
    this.preferenceProvider = new PreferenceProvider(builder.appComponent);

    // Order matters here: the four adapter fields are read as arguments, so they must already be
    // assigned. DoubleCheck creates the factory's product once per EmoticonComponent and returns
    // it unchanged on later get() calls.
    this.repositoryProvider =
        DoubleCheck.provider(
            DirectMessageModuleFactory.create(
                builder.emoticonModule,
                contextProvider,
                accountProvider,
                apiProvider,
                preferenceProvider));

    // Receives the cached provider rather than a presenter. DoubleCheck builds nothing until its
    // first get().
    this.fragmentInjector =
        VisibilityFragmentMembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(VisibilityFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  private Provider<Context> contextProvider;

  private Provider<StatusApi> accountProvider;

  private Provider<StatusDataSource> apiProvider;

  private Provider<AttitudeApi> preferenceProvider;

  /**
   * Holds the DoubleCheck-wrapped NearbyStatusPresenter provider and stays null until initialize()
   * runs.
   */
  private Provider<NearbyStatusPresenter> repositoryProvider;

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return provideContext();
    }

    public Context provideContext() {
      // A null from appComponent.context() becomes a NullPointerException with this message. It is
      // raised when get() is called, not at build().
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies statusApi() as StatusApi.
   */
  private static class AccountProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    AccountProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return provideAccount();
    }

    public StatusApi provideAccount() {
      return Preconditions.checkNotNull(
          appComponent.statusApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiProvider implements Provider<StatusDataSource> {
    private final AppComponent appComponent;

    ApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      return provideApi();
    }

    public StatusDataSource provideApi() {
      // statusRepository() fills the StatusDataSource slot. As with the other adapters, a null
      // fails at get() time.
      return Preconditions.checkNotNull(
          appComponent.statusRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies attitudeApi() as AttitudeApi.
   */
  private static class PreferenceProvider implements Provider<AttitudeApi> {
    private final AppComponent appComponent;

    PreferenceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AttitudeApi get() {
      return providePreferences();
    }

    public AttitudeApi providePreferences() {
      return Preconditions.checkNotNull(
          appComponent.attitudeApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private DirectMessageModule emoticonModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Validation checks the module first and then the AppComponent. Example: a builder given only
     * emoticonModule(m) fails with "com.norvitix.emore.di.AppComponent must be set"; given
     * neither, the DirectMessageModule message appears first.
     */
    public FragmentInjector16 build() {
      if (emoticonModule == null) {
        throw new IllegalStateException(
            DirectMessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EmoticonComponent(this);
    }

    /**
     * Null is refused here with NullPointerException. A repeat call overwrites the stored module,
     * and the builder can build several components from the same inputs.
     */
    public Builder emoticonModule(DirectMessageModule emoticonModule) {
      this.emoticonModule = Preconditions.checkNotNull(emoticonModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
