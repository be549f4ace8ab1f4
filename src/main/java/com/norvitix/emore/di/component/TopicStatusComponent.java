/*
 * Supplies a TopicStatusFragment with a TopicStatusPresenter made by the TopicStatusModule's
 * factory from a single StatusApi provider. Callers set the module and an AppComponent, then call
 * build(), which throws IllegalStateException if either is absent. initialize builds the provider
 * and wraps the factory in DoubleCheck so this component produces one presenter. It then creates
 * the fragment's members injector from that provider, which inject() uses.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.module.TopicStatusModule;
import com.norvitix.emore.di.feature.module.TopicStatusModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.impl.TopicStatusPresenter;
import com.norvitix.emore.ui.fragment.TopicStatusFragment;
import com.norvitix.emore.ui.fragment.TopicStatusFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TopicStatusComponent implements TopicStatusFragmentInjector {
  private Provider<StatusApi> topicEntityProvider;

  /**
   * Created lazily, once per component; concurrent first calls still see one instance.
   */
  private Provider<TopicStatusPresenter> repositoryProvider;

  private MembersInjector<TopicStatusFragment> presenterProvider;

  private TopicStatusComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.topicEntityProvider =
        new TopicCacheProvider(builder.appComponent);

    // Must follow the assignment of topicEntityProvider, because create() keeps the reference it
    // is given here.
    this.repositoryProvider =
        DoubleCheck.provider(
            TopicStatusModule_ProvidePresenterFactory.create(builder.module, topicEntityProvider));

    // Created after the memoized provider it is built from.
    this.presenterProvider = TopicStatusFragment_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(TopicStatusFragment fragment) {
    // Each call forwards the fragment to the injector from initialize.
    presenterProvider.injectMembers(fragment);
  }

  private static class TopicCacheProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    TopicCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      // Nothing is kept here. Each get() calls searchRecommendApi() again and turns a null result
      // into NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.searchRecommendApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TopicStatusModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder module(TopicStatusModule module) {
      // Null fails at once with NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * With neither setter called, the exception names the module class because it is checked
     * first.
     */
    public TopicStatusFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TopicStatusModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TopicStatusComponent(this);
    }
  }
}
