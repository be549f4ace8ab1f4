/*
 * Builds the graph that fills an AllSearchFragment's dependencies through the
 * AllSearchActivityInjector contract. initialize wraps the AppComponent's StatusApi in a
 * pass-through provider and hands it with the ItemModule to ItemModuleFactory. The cached
 * presenter provider then goes to AllSearchActivity_MembersInjector, which inject uses. The
 * builder requires both ItemModule and AppComponent, although only StatusApi is taken from the
 * AppComponent.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ItemModule;
import com.norvitix.emore.di.provider.ItemModuleFactory;
import com.norvitix.emore.ui.activity.AllSearchFragment;
import com.norvitix.emore.ui.activity.AllSearchActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires AllSearchFragment, the results page of AllSearchActivity. The CardChannelPresenter from ItemModule is memoized per component
 * instance, and there is no Context binding here.
 */
public final class DaggerSearchInjectorComponent implements AllSearchActivityInjector {
  private MembersInjector<AllSearchFragment> membersInjector;

  /**
   * Calls statusApi on the AppComponent each time, with nothing cached at this level.
   */
  private Provider<com.norvitix.emore.api2.StatusApi> serviceProvider;

  private Provider<com.norvitix.emore.presenter.CardChannelPresenter> presenterProvider;

  private DaggerSearchInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * serviceProvider is set first because ItemModuleFactory.create receives its current value, and
   * the members injector comes last for the same reason.
   */
  private void initialize(final Builder builder) {

    this.serviceProvider = new ServiceFactory(builder.appComponent);

    this.presenterProvider =
        DoubleCheck.provider(ItemModuleFactory.create(builder.itemModule, serviceProvider));

    this.membersInjector = AllSearchActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Every fragment passed here receives the presenter held by presenterProvider.
   */
  @Override
  public void inject(AllSearchFragment activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ItemModule itemModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and the AppComponent are checked here, and a missing one throws
     * IllegalStateException naming its class.
     */
    public AllSearchActivityInjector build() {
      if (itemModule == null) {
        throw new IllegalStateException(ItemModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchInjectorComponent(this);
    }

    public Builder itemModule(ItemModule itemModule) {
      this.itemModule = Preconditions.checkNotNull(itemModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Throws NullPointerException with the message below if statusApi returns null.
   */
  private static class ServiceFactory implements Provider<com.norvitix.emore.api2.StatusApi> {
    private final AppComponent appComponent;

    ServiceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.api2.StatusApi get() {
      return Preconditions.checkNotNull(
          appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
