/*
 * Builds an injector for HotWordFragment that needs only one value from AppComponent: statusApi(),
 * wrapped in SettingsProvider. initialize() passes that provider and the CardGroupModule to
 * CardGroupModuleFactory and wraps the result in DoubleCheck, so each component creates one
 * HotWordPresenter and reuses it. inject() hands each fragment to the members injector built on
 * that provider.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.CardGroupModule;
import com.norvitix.emore.di.provider.CardGroupModuleFactory;
import com.norvitix.emore.presenter.HotWordPresenter;
import com.norvitix.emore.ui.fragment.HotWordFragment;
import com.norvitix.emore.ui.fragment.HotWordFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentComponentAl implements FragmentInjector13 {
  /**
   * Wrapped in DoubleCheck, so the first get() builds the HotWordPresenter and later calls return
   * that same instance for as long as this component exists.
   */
  private Provider<HotWordPresenter> presenterProvider;

  private MembersInjector<HotWordFragment> fragmentInjector;

  private FragmentComponentAl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Must be assigned before the next statement, which reads settingsProvider as a factory
    // argument.
    this.settingsProvider = new SettingsProvider(builder.appComponent);
    this.presenterProvider =
        DoubleCheck.provider(CardGroupModuleFactory.create(builder.statusModule, settingsProvider));
    this.fragmentInjector = HotWordFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HotWordFragment hotWordFragment) {
    fragmentInjector.injectMembers(hotWordFragment);
  }

  private Provider<StatusApi> settingsProvider;

  private static class SettingsProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return provideSettings();
    }

    /**
     * Reads appComponent.statusApi() on every call and caches nothing. A null result
     * throws NullPointerException with the message below.
     */
    public StatusApi provideSettings() {
      return Preconditions.checkNotNull(appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CardGroupModule statusModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().statusModule(m).build() throws IllegalStateException with
     * "com.norvitix.emore.di.AppComponent must be set". When both are missing, the CardGroupModule
     * check comes first.
     */
    public FragmentInjector13 build() {
      if (statusModule == null) {
        throw new IllegalStateException(CardGroupModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentAl(this);
    }

    /**
     * Null fails immediately with NullPointerException, and a later call replaces the module.
     */
    public Builder statusModule(CardGroupModule statusModule) {
      this.statusModule = Preconditions.checkNotNull(statusModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
