/*
 * Builds the graph that fills a PoiSelectFragment's dependencies. Given an AddressPresenterModule
 * and an AppComponent, initialize creates providers that fetch Context and AddressApi from the
 * AppComponent. It passes them with the module to HandlerModuleFactory to obtain an
 * AddressPresenter and wraps that in DoubleCheck, so all fragments injected by one component share
 * one presenter. inject forwards the fragment to PoiSelectFragmentMembersInjector, which is
 * created last from that presenter provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.AddressPresenterModule;
import com.norvitix.emore.di.provider.HandlerModuleFactory;
import com.norvitix.emore.ui.fragment.PoiSelectFragment;
import com.norvitix.emore.ui.fragment.PoiSelectFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDialogInjectorComponent implements PoiSelectFragmentInjector {
  private MembersInjector<PoiSelectFragment> fragmentInjector;

  private Provider<Context> contextProvider;

  private Provider<com.norvitix.emore.api2.AddressApi> serviceProvider;

  /**
   * Built lazily on the first get, then cached for the lifetime of this component.
   */
  private Provider<com.norvitix.emore.presenter.AddressPresenter> presenterProvider;

  private DaggerDialogInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is leaf providers first, then the presenter, then the members injector. Each step
   * captures the fields assigned before it, so reordering would pass null along.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        new com.norvitix.emore.di.component.DaggerDialogInjectorComponent.ContextFactory(builder.appComponent);

    this.serviceProvider = new ServiceFactory(builder.appComponent);

    this.presenterProvider =
        DoubleCheck.provider(HandlerModuleFactory.create(builder.addressPresenterModule, contextProvider, serviceProvider));

    this.fragmentInjector = PoiSelectFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PoiSelectFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AddressPresenterModule addressPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException if either setter was never called, and the message
     * carries the missing class's canonical name.
     */
    public PoiSelectFragmentInjector build() {
      if (addressPresenterModule == null) {
        throw new IllegalStateException(AddressPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDialogInjectorComponent(this);
    }

    /**
     * Rejects null with NullPointerException, and calling it twice keeps the last module.
     */
    public Builder addressPresenterModule(AddressPresenterModule addressPresenterModule) {
      this.addressPresenterModule = Preconditions.checkNotNull(addressPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Queries addressApi again on each get and throws NullPointerException with the given message if
   * it returns null.
   */
  private static class ServiceFactory implements Provider<com.norvitix.emore.api2.AddressApi> {
    private final AppComponent appComponent;

    ServiceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.api2.AddressApi get() {
      return Preconditions.checkNotNull(
          appComponent.addressApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the AppComponent's Context, checked the same way.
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
