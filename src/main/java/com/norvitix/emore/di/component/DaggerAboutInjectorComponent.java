/*
 * Builds and holds the object graph that fills an AppAboutFragment's dependencies. The builder
 * collects a ContextModule and an AppComponent. initialize then wires small providers that pull
 * Context and UpdateApi from the AppComponent and passes them with the module to
 * ContextModuleFactory to make an UpdateInfoPresenter. It wraps that in DoubleCheck, so every
 * fragment this component injects shares one presenter. inject only hands the fragment to the
 * members injector, which is built last.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ContextModule;
import com.norvitix.emore.di.provider.ContextModuleFactory;
import com.norvitix.emore.ui.fragment.AppAboutFragment;
import com.norvitix.emore.ui.fragment.AppAboutFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAboutInjectorComponent implements AppAboutFragmentInjector {
  private MembersInjector<AppAboutFragment> fragmentInjector;

  private Provider<Context> contextProvider;

  private Provider<com.norvitix.emore.api2.UpdateApi> serviceProvider;

  /**
   * DoubleCheck creates the presenter on the first get and returns that same instance for the rest
   * of this component's life.
   */
  private Provider<com.norvitix.emore.presenter.UpdateInfoPresenter> presenterProvider;

  private DaggerAboutInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required: contextProvider and serviceProvider must be assigned before the
   * presenter factory is created, since it receives their current values, and presenterProvider
   * must exist before the members injector captures it.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        new com.norvitix.emore.di.component.DaggerAboutInjectorComponent.ContextFactory(builder.appComponent);

    this.serviceProvider = new ServiceFactory(builder.appComponent);

    this.presenterProvider =
        DoubleCheck.provider(ContextModuleFactory.create(builder.contextModule, contextProvider, serviceProvider));

    this.fragmentInjector = AppAboutFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AppAboutFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ContextModule contextModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory, and a missing one fails here with IllegalStateException naming
     * the class rather than later during injection.
     */
    public AppAboutFragmentInjector build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutInjectorComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once through checkNotNull.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent again on every get and caches nothing itself; a null result throws
   * NullPointerException with the message below.
   */
  private static class ServiceFactory implements Provider<com.norvitix.emore.api2.UpdateApi> {
    private final AppComponent appComponent;

    ServiceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.api2.UpdateApi get() {
      return Preconditions.checkNotNull(
          appComponent.updateApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pass-through pattern as ServiceFactory, for the Context exposed by the AppComponent.
   */
  private static class ContextFactory implements Provider<Context> {
    private final AppComponent appComponent;

    ContextFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
