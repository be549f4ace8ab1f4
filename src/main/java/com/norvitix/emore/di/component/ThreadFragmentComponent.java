/*
 * Builds a FavoriteFragmentInjector from an AdapterModule and an AppComponent, which are gathered
 * by ThreadFragmentComponentBuilder and checked in build(). initialize() adapts four AppComponent
 * methods into Providers and memoizes the AdapterModuleFactory output with DoubleCheck. inject()
 * then runs the members injector on each fragment given. Within one component, every get() on
 * helperProvider yields the same FavoritesPresenter. A component from another build() call keeps a
 * separate one.
 */
package com.norvitix.emore.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.AdapterModule;
import com.norvitix.emore.di.provider.AdapterModuleFactory;
import com.norvitix.emore.presenter.FavoritesPresenter;
import com.norvitix.emore.ui.fragment.FavoriteFragment;
import com.norvitix.emore.ui.fragment.FavoriteFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Wires the injection of the favourites page (FavoriteFragment). Four lookups forwarded to AppComponent feed
 * AdapterModuleFactory, and FavoriteFragment_MembersInjector receives the resulting
 * FavoritesPresenter provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThreadFragmentComponent implements FavoriteFragmentInjector {
  private Provider<Context> contextProvider;

  private Provider<StatusApi> configProvider;

  private Provider<StatusDataSource> statusRepositoryProvider;

  private Provider<AttitudeApi> sessionProvider;

  // Memoized. The four adapters are called only while the first get() builds the
  // FavoritesPresenter; later get() calls return the stored object.
  private Provider<FavoritesPresenter> helperProvider;

  private MembersInjector<FavoriteFragment> injector;

  private ThreadFragmentComponent(ThreadFragmentComponentBuilder builder) {
    // Only build() calls this private constructor, always passing itself, so the assert holds; it
    // is checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static ThreadFragmentComponentBuilder builder() {
    return new ThreadFragmentComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ThreadFragmentComponentBuilder builder) {
    // The adapters are created first because AdapterModuleFactory.create takes them as arguments.
    // helperProvider is created next, because FavoriteFragment_MembersInjector.create takes it.
    // Any other order would capture null providers.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    this.statusRepositoryProvider = new StatusRepositoryProvider(builder.appComponent);
    this.sessionProvider = new SessionProvider(builder.appComponent);
    // scoped: one instance per component
    this.helperProvider = DoubleCheck.provider(AdapterModuleFactory.create(builder.module, contextProvider, configProvider, statusRepositoryProvider, sessionProvider));
    this.injector = FavoriteFragment_MembersInjector.create(helperProvider);
  }

  @Override
  public void inject(FavoriteFragment fragment) {
    // Reuses the one injector and the one memoized presenter provider for every fragment passed
    // in.
    injector.injectMembers(fragment);
  }

  public static final class ThreadFragmentComponentBuilder {
    private AdapterModule module;

    private AppComponent appComponent;

    private ThreadFragmentComponentBuilder() {
    }

    public ThreadFragmentComponentBuilder setModule(AdapterModule module) {
      // A null module throws NullPointerException at once, and calling the setter again replaces
      // the stored module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ThreadFragmentComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module check comes before the AppComponent check, so when neither is set, the
     * IllegalStateException names AdapterModule. On success, each call returns a separate
     * component.
     */
    public FavoriteFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(AdapterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ThreadFragmentComponent(this);
    }
  }

  // Returns AppComponent.context() each time and throws NullPointerException with the message
  // below if it is null.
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

  // Returns the StatusApi from AppComponent.statusApi(), called again on every get().
  private static class ConfigProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the AttitudeApi from AppComponent.attitudeApi(), called again on every get().
  private static class SessionProvider implements Provider<AttitudeApi> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AttitudeApi get() {
      return Preconditions.checkNotNull(
          appComponent.attitudeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to AppComponent.statusRepository() on every get(); nothing is stored here, so any
  // sharing depends on what AppComponent returns.
  private static class StatusRepositoryProvider implements Provider<StatusDataSource> {
    private final AppComponent appComponent;

    StatusRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
