/*
 * Creates the injector that supplies a PanoramaActivity with an ImagePresenter. initialize()
 * adapts AppComponent.context() into a provider and passes it with the SearchModule to
 * SearchModuleFactory. It caches the result through DoubleCheck and gives that provider to the
 * activity's MembersInjector. Activities injected through one component share a single presenter.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.SearchModule;
import com.norvitix.emore.di.provider.SearchModuleFactory;
import com.norvitix.emore.presenter.ImagePresenter;
import com.norvitix.emore.ui.activity.PanoramaActivity;
import com.norvitix.emore.ui.activity.PanoramaActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class PanoramaActivityComponent implements PanoramaActivityInjector {
  private Provider<Context> contextProvider;

  private Provider<ImagePresenter> repositoryProvider;

  private MembersInjector<PanoramaActivity> injectorProvider;

  private PanoramaActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This must come before the factory call, which reads this field; the adapter calls context()
    // only from get().
    this.contextProvider = new ContextProvider(builder.component);

    // DoubleCheck defers creating the ImagePresenter until the first get() and returns that
    // instance afterwards.
    this.repositoryProvider =
        DoubleCheck.provider(
            SearchModuleFactory.create(
                builder.module, contextProvider));

    this.injectorProvider =
        PanoramaActivityMembersInjector.create(
            repositoryProvider);
  }

  @Override
  public void inject(PanoramaActivity activity) {
    injectorProvider.injectMembers(activity);
  }

  public static final class Builder {
    private SearchModule module;

    private AppComponent component;

    private Builder() {}

    public Builder searchModule(SearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Despite its name, this is the Builder's AppComponent setter, not the component's private
     * initialize(Builder). It rejects null and returns the builder for chaining.
     */
    public Builder initialize(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so a builder with neither set reports
     * com.norvitix.emore.di.provider.SearchModule must be set.
     */
    public PanoramaActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PanoramaActivityComponent(this);
    }
  }

  /**
   * context() is called again on each get() without caching, and a null result throws
   * NullPointerException.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent component;

    ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          component.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
