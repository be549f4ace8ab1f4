/*
 * Gives a SearchRecommendActivity its SearchPresenter. The Builder collects a
 * SearchRecommendModule and an AppComponent; build() rejects a missing one with
 * IllegalStateException and otherwise constructs the component, whose initialize runs once. Three
 * providers forward AppComponent's context(), searchRecommendApi() and statusApi() on every get(),
 * and the module's presenter factory receives them in that order. DoubleCheck memoizes the factory
 * so all injects through this component share a single presenter, and inject() routes the activity
 * to the members injector made from it.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.SearchRecommendModule;
import com.norvitix.emore.di.feature.module.SearchRecommendModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.SearchPresenter;
import com.norvitix.emore.ui.activity.search.SearchRecommendActivity;
import com.norvitix.emore.ui.activity.search.SearchRecommendActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchRecommendComponent implements SearchRecommendActivityInjector {
  /**
   * Each provider field is assigned once in initialize and never reassigned afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<SearchRecommendApi> recommendCacheProvider;

  private Provider<StatusApi> topicEntityProvider;

  /**
   * Filled lazily: nothing calls the module factory until the first get(), which then fixes the
   * instance for this component's lifetime.
   */
  private Provider<SearchPresenter> repositoryProvider;

  private MembersInjector<SearchRecommendActivity> presenterProvider;

  private SearchRecommendComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider =
        new ContextProvider(builder.appComponent);

    this.recommendCacheProvider =
        new RecommendCacheProvider(builder.appComponent);

    this.topicEntityProvider =
        new TopicCacheProvider(builder.appComponent);

    // The three providers must be assigned before this line because create() captures the
    // references passed now; a provider assigned later would reach the factory as null.
    this.repositoryProvider =
        DoubleCheck.provider(
            SearchRecommendModule_ProvidePresenterFactory.create(
                builder.module,
                contextProvider,
                recommendCacheProvider,
                topicEntityProvider));

    // This is the last step, because it needs the memoized presenter provider from the line above.
    this.presenterProvider = SearchRecommendActivity_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(SearchRecommendActivity activity) {
    presenterProvider.injectMembers(activity);
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Asks AppComponent for its context every time; Preconditions.checkNotNull turns a null into
      // NullPointerException with the message shown.
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RecommendCacheProvider implements Provider<SearchRecommendApi> {
    private final AppComponent appComponent;

    RecommendCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SearchRecommendApi get() {
      // searchRecommendApi() is looked up on every get(). A null return throws
      // NullPointerException with the message below.
      return Preconditions.checkNotNull(
          appComponent.searchRecommendApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TopicCacheProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    TopicCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      // The StatusApi is taken from statusApi(), with the same null rule.
      return Preconditions.checkNotNull(
          appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private SearchRecommendModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(SearchRecommendModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Because module() and appComponent() already refuse null, these checks only fire when a
     * setter was skipped. With neither set, the module message wins because it is tested first.
     */
    public SearchRecommendActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchRecommendModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SearchRecommendComponent(this);
    }
  }
}
