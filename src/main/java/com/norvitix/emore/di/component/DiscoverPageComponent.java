/*
 * Builds the objects injected into DiscoverPageFragmentV1. The builder collects a
 * DiscoverPageModule and an AppComponent and refuses to build unless both are set. initialize()
 * wraps AppComponent's Context and StatusApi as providers and gives them, with the module, to
 * HotSearchPresenterFactory. DoubleCheck wraps the result, and inject() then fills each fragment
 * from it, so one component instance supplies one HotSearchPresenter2.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.provider.HotSearchPresenterFactory;
import com.norvitix.emore.presenter.HotSearchPresenter2;
import com.norvitix.emore.ui.fragment.DiscoverPageFragmentV1;
import com.norvitix.emore.ui.fragment.DiscoverPageFragmentV1_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class DiscoverPageComponent implements DiscoverPageFragmentV1Injector {
  private Provider<StatusApi> discoverRepoProvider;

  private Provider<Context> contextProvider;

  /**
   * Shared source of the presenter for every fragment injected through this component.
   */
  private Provider<HotSearchPresenter2> discoverServiceProvider;

  private MembersInjector<DiscoverPageFragmentV1> discoverPageInjector;

  private DiscoverPageComponent(DiscoverPageComponentBuilder builder) {
    // Checked only when assertions are enabled; build() always passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static DiscoverPageComponentBuilder builder() {
    return new DiscoverPageComponentBuilder();
  }

  private void initialize(final DiscoverPageComponentBuilder builder) {

    // Both providers are set before the factory call, which takes these fields as arguments and
    // would otherwise get null.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.discoverRepoProvider = new DiscoverRepoProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.discoverServiceProvider =
        DoubleCheck.provider(
            HotSearchPresenterFactory.create(
                builder.discoverPageModule, contextProvider, discoverRepoProvider));

    // Built from the DoubleCheck-wrapped provider, so injecting a second fragment reuses the first
    // presenter.
    this.discoverPageInjector = DiscoverPageFragmentV1_MembersInjector.create(discoverServiceProvider);
  }

  @Override
  public void inject(DiscoverPageFragmentV1 fragment) {
    // Delegates to discoverPageInjector. The fragment is filled in place and nothing is returned.
    discoverPageInjector.injectMembers(fragment);
  }

  /**
   * Holds the two required inputs until build(). Setters may be chained in any order, and a
   * repeated call replaces the earlier value.
   */
  public static final class DiscoverPageComponentBuilder {
    private com.norvitix.emore.di.provider.DiscoverPageModule discoverPageModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private DiscoverPageComponentBuilder() { }

    public DiscoverPageFragmentV1Injector build() {
      // The module check comes first, so when both inputs are missing the message names
      // DiscoverPageModule.
      if (discoverPageModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.DiscoverPageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DiscoverPageComponent(this);
    }

    public DiscoverPageComponentBuilder discoverPageModule(com.norvitix.emore.di.provider.DiscoverPageModule discoverPageModule) {
      // A null argument throws NullPointerException here instead of reaching build().
      this.discoverPageModule = checkNotNull(discoverPageModule);
      return this;
    }

    public DiscoverPageComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls appComponent.context() on every get(). If that returns null, checkNotNull throws
   * NullPointerException with this message.
   */
  private static class ContextProvider implements Provider<Context> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    ContextProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the StatusApi through appComponent.statusApi(), looked up on each get(). Null
   * is rejected.
   */
  private static class DiscoverRepoProvider implements Provider<StatusApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    DiscoverRepoProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return checkNotNull(appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
