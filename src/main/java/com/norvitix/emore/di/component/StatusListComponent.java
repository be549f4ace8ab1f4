/*
 * Assembles a StatusListPresenter for a StatusListFragment from a StatusListModule and four
 * AppComponent lookups. Builder.module and Builder.appComponent must both be called before
 * build(), which otherwise throws IllegalStateException. initialize creates one provider per
 * lookup (Context, StatusApi, StatusDataSource and AttitudeApi), each re-asking AppComponent on
 * every get(). It passes them to the module's presenter factory and memoizes the result with
 * DoubleCheck. inject() hands the fragment to the members injector tied to that memoized provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.StatusListModule;
import com.norvitix.emore.di.feature.module.StatusListModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.impl.StatusListPresenter;
import com.norvitix.emore.ui.fragment.status.StatusListFragment;
import com.norvitix.emore.ui.fragment.status.StatusListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusListComponent implements StatusListFragmentInjector {
  private Provider<Context> contextProvider;

  private Provider<StatusApi> topicEntityProvider;

  /**
   * The StatusDataSource here is read through UserServiceProvider from statusRepository().
   */
  private Provider<StatusDataSource> cacheProvider;

  private Provider<AttitudeApi> userEntityProvider;

  /**
   * One presenter per component: DoubleCheck creates it on the first get() and returns that
   * instance thereafter, even across threads.
   */
  private Provider<StatusListPresenter> repositoryProvider;

  private MembersInjector<StatusListFragment> presenterProvider;

  private StatusListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Providers are assigned before the factory below, because create() keeps the references it is
    // given at that moment.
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

    // Passes the module followed by the four providers in the order Context, StatusApi,
    // StatusDataSource, AttitudeApi.
    this.repositoryProvider =
        DoubleCheck.provider(
            StatusListModule_ProvidePresenterFactory.create(
                builder.module,
                contextProvider,
                topicEntityProvider,
                cacheProvider,
                userEntityProvider));

    this.presenterProvider = StatusListFragment_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(StatusListFragment fragment) {
    // Uses the members injector created at the end of initialize.
    presenterProvider.injectMembers(fragment);
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Same per-call lookup for the Context; nothing is cached in this provider.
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
      // attitudeApi() is fetched on each call, with the same null rule.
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
      // statusRepository() is looked up afresh on each get(); a null result raises
      // NullPointerException with this message rather than reaching the presenter.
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
    private StatusListModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(StatusListModule module) {
      // Fails fast with NullPointerException, so build() never sees a null module from this path.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Setter calls can come in any order; only their presence is checked here, module before
     * appComponent.
     */
    public StatusListFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(StatusListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StatusListComponent(this);
    }
  }
}
