/*
 * Fills a TopicFragment with a UserStatusPresenter built by the TopicFragmentModule's factory. A
 * Builder gathers the module and an AppComponent, and build() throws IllegalStateException if
 * either was never set before constructing the component. initialize creates four forwarding
 * providers, for context(), statusApi(), statusRepository() and attitudeApi(), each asking
 * AppComponent afresh on every get(). It then memoizes the factory with DoubleCheck so the
 * component yields one presenter. inject() delegates to the members injector built on that
 * memoized provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.TopicFragmentModule;
import com.norvitix.emore.di.feature.module.TopicFragmentModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.UserStatusPresenter;
import com.norvitix.emore.ui.fragment.TopicFragment;
import com.norvitix.emore.ui.fragment.TopicFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TopicFragmentComponent implements TopicFragmentInjector {
  private Provider<Context> contextProvider;

  private Provider<StatusApi> topicEntityProvider;

  private Provider<StatusDataSource> cacheProvider;

  private Provider<AttitudeApi> userEntityProvider;

  /**
   * Holds the single presenter instance for this component once first requested; a new component
   * builds another.
   */
  private Provider<UserStatusPresenter> repositoryProvider;

  private MembersInjector<TopicFragment> presenterProvider;

  private TopicFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The four providers are assigned first, since the factory below captures their references
    // when it is created.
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

    // Receives the module, then the Context, StatusApi, StatusDataSource and AttitudeApi
    // providers; DoubleCheck defers the factory call until the first presenter request.
    this.repositoryProvider =
        DoubleCheck.provider(
            TopicFragmentModule_ProvidePresenterFactory.create(
                builder.module,
                contextProvider,
                topicEntityProvider,
                cacheProvider,
                userEntityProvider));

    // Built last, because it needs repositoryProvider to be already memoized.
    this.presenterProvider = TopicFragment_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(TopicFragment fragment) {
    // Forwards the fragment to the members injector assembled in initialize.
    presenterProvider.injectMembers(fragment);
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // context() is consulted on every get(); null turns into NullPointerException with the
      // message shown.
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
      // attitudeApi() is called on every get(). A null return throws NullPointerException
      // instead of being handed on.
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
      // Looks up statusRepository() each time instead of caching it; a null return fails here.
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
      // Reads statusApi() on every call and rejects null with NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TopicFragmentModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(TopicFragmentModule module) {
      // Null is refused here, so build() only has to catch a setter that was skipped.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Setters may be called in any order; the checks run module first, then appComponent, and both
     * are needed.
     */
    public TopicFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TopicFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TopicFragmentComponent(this);
    }
  }
}
