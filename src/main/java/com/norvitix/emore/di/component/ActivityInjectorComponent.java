/*
 * Builds the injector that fills a DeviceListActivity from an AppComponent and a
 * NotificationModule. The Builder collects both inputs, and build() checks them before calling the
 * private constructor. The constructor's initialize() chains three providers: an adapter over
 * statusApi(), a DoubleCheck-cached provider from NotificationModuleFactory that is fed that
 * adapter, and the activity's MembersInjector built on the cached provider. Every activity
 * injected through one component instance therefore gets the same DevicePresenter, and each
 * build() call yields a new component with its own presenter.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.NotificationModule;
import com.norvitix.emore.di.provider.NotificationModuleFactory;
import com.norvitix.emore.presenter.DevicePresenter;
import com.norvitix.emore.ui.activity.DeviceListActivity;
import com.norvitix.emore.ui.activity.DeviceListActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Injects DeviceListActivity with a single DevicePresenter. NotificationModule creates it from the
 * StatusApi that AppComponent exposes as statusApi().
 */
public final class ActivityInjectorComponent implements ActivityInjector2 {
  private Provider<StatusApi> statusApiProvider;

  private Provider<DevicePresenter> repositoryProvider;

  private MembersInjector<DeviceListActivity> injectorProvider;

  private ActivityInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapter only stores the AppComponent reference, so no AppComponent method runs here;
    // statusApi() is called only from the adapter's get().
    this.statusApiProvider = new DependencyProvider(builder.component);

    // This reads statusApiProvider's current value, so the adapter must be assigned first or the
    // factory would receive null. DoubleCheck creates the presenter on its first get() and returns
    // that same instance afterwards.
    this.repositoryProvider =
        DoubleCheck.provider(
            NotificationModuleFactory.create(
                builder.module, statusApiProvider));

    // This must follow the assignment above, because it captures repositoryProvider's current
    // value.
    this.injectorProvider =
        DeviceListActivityMembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(DeviceListActivity activity) {
    injectorProvider.injectMembers(activity);
  }

  public static final class Builder {
    private NotificationModule module;

    private AppComponent component;

    private Builder() {}

    public Builder setModule(NotificationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The setters already reject null, so these checks fire only when a setter was never called.
     * The module is checked first, so with neither set the message reads
     * com.norvitix.emore.di.provider.NotificationModule must be set.
     */
    public ActivityInjector2 build() {
      if (module == null) {
        throw new IllegalStateException(NotificationModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityInjectorComponent(this);
    }
  }

  /**
   * Not cached: each get() calls statusApi() again and rejects null with
   * NullPointerException.
   */
  private static class DependencyProvider implements Provider<StatusApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          component.statusApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
