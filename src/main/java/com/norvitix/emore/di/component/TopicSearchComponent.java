/*
 * Hands a TopicSearchActivity a SearchHotTopicPresenter made by the TopicSearchModule's factory
 * from one StatusApi provider. build() requires both the module and an AppComponent, and then the
 * constructor runs initialize. initialize creates that provider, memoizes the factory with
 * DoubleCheck and builds the activity's members injector from it; inject() simply forwards to that
 * injector.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.TopicSearchModule;
import com.norvitix.emore.di.feature.module.TopicSearchModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.SearchHotTopicPresenter;
import com.norvitix.emore.ui.activity.search.TopicSearchActivity;
import com.norvitix.emore.ui.activity.search.TopicSearchActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TopicSearchComponent implements TopicSearchActivityInjector {
  private Provider<StatusApi> topicEntityProvider;

  /**
   * Backed by DoubleCheck: the first get() runs the factory, and each later get() returns that
   * same presenter.
   */
  private Provider<SearchHotTopicPresenter> repositoryProvider;

  private MembersInjector<TopicSearchActivity> presenterProvider;

  private TopicSearchComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.topicEntityProvider =
        new TopicCacheProvider(builder.appComponent);

    // Comes after topicEntityProvider is set, since the factory holds on to the reference it
    // receives now.
    this.repositoryProvider =
        DoubleCheck.provider(
            TopicSearchModule_ProvidePresenterFactory.create(builder.module, topicEntityProvider));

    // Needs repositoryProvider, so it is created last.
    this.presenterProvider = TopicSearchActivity_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(TopicSearchActivity activity) {
    // Delegates to the injector formed in initialize.
    presenterProvider.injectMembers(activity);
  }

  private static class TopicCacheProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    TopicCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      // searchRecommendApi() is asked on every get(). A null return throws NullPointerException with
      // this message.
      return Preconditions.checkNotNull(
          appComponent.searchRecommendApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TopicSearchModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(TopicSearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent fails immediately with NullPointerException instead of at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters reject null themselves; these checks catch a setter that was never called,
     * testing the module first.
     */
    public TopicSearchActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(TopicSearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TopicSearchComponent(this);
    }
  }
}
