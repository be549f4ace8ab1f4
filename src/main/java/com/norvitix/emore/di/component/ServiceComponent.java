/*
 * Wires injection for a MessageManager. The builder demands a ServiceModule and an AppComponent.
 * initialize() adapts AppComponent's context() and messageApi() into Providers, passes them with
 * the module to ServiceModuleFactory, memoizes the ServicePresenter provider with DoubleCheck and
 * hands it to MessageManagerMembersInjector. inject() applies that injector to each MessageManager
 * passed in. All injection through one component shares the memoized provider, and each build()
 * creates a fresh one.
 */
package com.norvitix.emore.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ServiceModule;
import com.norvitix.emore.di.provider.ServiceModuleFactory;
import com.norvitix.emore.presenter.ServicePresenter;
import com.norvitix.emore.service.manager.MessageManager;
import com.norvitix.emore.service.manager.MessageManagerMembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceComponent implements ServiceInjector2 {
  private Provider<Context> contextProvider;

  private Provider<MessageApi> repositoryProvider;

  private Provider<ServicePresenter> helperProvider;

  private MembersInjector<MessageManager> injector;

  private ServiceComponent(ServiceComponentBuilder builder) {
    assert builder != null;
    // The builder reaching here has already passed both null checks in build(), so initialize()
    // can read its fields directly.
    initialize(builder);
  }

  public static ServiceComponentBuilder builder() {
    return new ServiceComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ServiceComponentBuilder builder) {
    // The two adapters must be assigned before ServiceModuleFactory.create reads them, and
    // helperProvider before MessageManagerMembersInjector.create; reversing these steps would pass
    // nulls.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    // scoped: one instance per component
    this.helperProvider = DoubleCheck.provider(ServiceModuleFactory.create(builder.module, contextProvider, repositoryProvider));
    this.injector = MessageManagerMembersInjector.create(helperProvider);
  }

  @Override
  public void inject(MessageManager messageManager) {
    injector.injectMembers(messageManager);
  }

  public static final class ServiceComponentBuilder {
    private ServiceModule module;

    private AppComponent appComponent;

    private ServiceComponentBuilder() {
    }

    public ServiceComponentBuilder setModule(ServiceModule module) {
      // Rejects null at once with NullPointerException, so a null module can only come from never
      // calling this setter.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ServiceComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: calling build() with only setModule(m) set throws IllegalStateException naming
     * AppComponent. With both values present, each call returns a new ServiceComponent.
     */
    public ServiceInjector2 build() {
      if (module == null) {
        throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ServiceComponent(this);
    }
  }

  // Calls AppComponent.context() on every get(). A null result throws NullPointerException with
  // the message below instead of being handed to ServiceModuleFactory.
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the MessageApi from AppComponent.messageApi(). It is called afresh on each
  // get(), and a null result throws NullPointerException.
  private static class RepositoryProvider implements Provider<MessageApi> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessageApi get() {
      return Preconditions.checkNotNull(
          appComponent.messageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
