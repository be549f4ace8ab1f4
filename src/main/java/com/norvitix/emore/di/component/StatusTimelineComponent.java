/*
 * Prepares a StatusTimelineFragment by giving it a StatusTimelinePresenter made by the
 * StatusTimelineModule's factory. The Builder must hold both the module and an AppComponent;
 * build() throws IllegalStateException for whichever is missing and then constructs the component,
 * running initialize once. There, four providers forward AppComponent lookups for Context,
 * StatusApi, StatusDataSource and AttitudeApi on every get(). The factory receives these
 * providers, and DoubleCheck keeps the presenter it produces for the component's lifetime.
 * inject() passes the fragment to the members injector bound to that memoized provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.StatusTimelineModule;
import com.norvitix.emore.di.feature.module.StatusTimelineModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.impl.StatusTimelinePresenter;
import com.norvitix.emore.ui.fragment.StatusTimelineFragment;
import com.norvitix.emore.ui.fragment.StatusTimelineFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusTimelineComponent implements StatusTimelineFragmentInjector {
  private Provider<Context> contextProvider;

  private Provider<StatusApi> topicEntityProvider;

  private Provider<StatusDataSource> cacheProvider;

  private Provider<AttitudeApi> userEntityProvider;

  /**
   * Filled lazily: the factory runs at the first get(), and later calls from any thread return the
   * same object.
   */
  private Provider<StatusTimelinePresenter> repositoryProvider;

  /**
   * Bound to repositoryProvider; inject() forwards to it.
   */
  private MembersInjector<StatusTimelineFragment> presenterProvider;

  private StatusTimelineComponent(Builder builder) {
    assert builder != null;
    // initialize may read builder fields directly because build() has already ensured neither is
    // null.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider =
        new ContextProvider(builder.appComponent);

    this.topicEntityProvider =
        new TopicCacheProvider(builder.appComponent);

    this.cacheProvider =
        new UserServiceProvider(builder.appComponent);

    // userEntityProvider is filled by CacheProvider, which returns attitudeApi() as an
    // AttitudeApi.
    this.userEntityProvider =
        new CacheProvider(builder.appComponent);

    // Depends on the four provider fields above being set. create() keeps the references passed
    // here, so moving this line upward would give it null providers.
    this.repositoryProvider =
        DoubleCheck.provider(
            StatusTimelineModule_ProvidePresenterFactory.create(
                builder.module,
                contextProvider,
                topicEntityProvider,
                cacheProvider,
                userEntityProvider));

    // Constructed after the memoized provider it depends on.
    this.presenterProvider = StatusTimelineFragment_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(StatusTimelineFragment fragment) {
    // Injection can be repeated on several fragments through the same component.
    presenterProvider.injectMembers(fragment);
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Calls context() on every get(); a null context becomes NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CacheProvider implements Provider<AttitudeApi> {
    private final AppComponent appComponent;

    CacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AttitudeApi get() {
      // attitudeApi() is fetched on each call, under the same null rule.
      return Preconditions.checkNotNull(
          appComponent.attitudeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserServiceProvider implements Provider<StatusDataSource> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      // statusRepository() is read anew each time, and null is rejected the same way.
      return Preconditions.checkNotNull(
          appComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TopicCacheProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    TopicCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          appComponent.searchRecommendApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private StatusTimelineModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(StatusTimelineModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with NullPointerException; the IllegalStateException in build() only
      // covers a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before appComponent, so with both missing the message names the module
     * class.
     */
    public StatusTimelineFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(StatusTimelineModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StatusTimelineComponent(this);
    }
  }
}
