/*
 * Builds the injector that gives a PublishStatusActivity its PublishPresenter2. initialize() wraps
 * context() and draftRepository() from the AppComponent in two uncached adapters and hands them
 * with the PublishStatusActivityModule to its factory. It caches that factory with DoubleCheck and
 * passes the cached provider to the activity's MembersInjector. The Builder must receive both the
 * module and the AppComponent before build(), and one component yields one presenter for every
 * activity it injects.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.PublishStatusActivityModule;
import com.norvitix.emore.di.provider.PublishStatusActivityModuleFactory;
import com.norvitix.emore.presenter.PublishPresenter2;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class PublishStatusActivityComponent implements PublishStatusActivityInjector {
  private Provider<Context> contextProvider;

  /**
   * Holds the DraftDataSource adapter, which is backed by draftRepository().
   */
  private Provider<DraftDataSource> dependencyProvider;

  /**
   * This holds the cached PublishPresenter2 provider; the name does not refer to a repository.
   */
  private Provider<PublishPresenter2> repositoryProvider;

  private MembersInjector<PublishStatusActivity> injectorProvider;

  private PublishStatusActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = new ContextProvider(builder.component);

    this.dependencyProvider = new DependencyProvider(builder.component);

    // Both adapters must already be assigned, because their current values are passed here; the
    // order is module, Context, then DraftDataSource. DoubleCheck creates the presenter on its
    // first get() and reuses it afterwards.
    this.repositoryProvider =
        DoubleCheck.provider(
            PublishStatusActivityModuleFactory.create(
                builder.module, contextProvider, dependencyProvider));

    // This must come after the presenter provider is assigned, since it captures that field's
    // value.
    this.injectorProvider =
        PublishStatusActivityMembersInjector.createMembersInjector(repositoryProvider);
  }

  @Override
  public void inject(PublishStatusActivity activity) {
    injectorProvider.injectMembers(activity);
  }

  public static final class Builder {
    private PublishStatusActivityModule module;

    private AppComponent component;

    private Builder() {}

    public Builder setModule(PublishStatusActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class, checking the module first. For
     * example, with no setModule call the message reads
     * com.norvitix.emore.di.provider.PublishStatusActivityModule must be set.
     */
    public PublishStatusActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(PublishStatusActivityModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PublishStatusActivityComponent(this);
    }
  }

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

  /**
   * Calls draftRepository() on every get(); a null return throws NullPointerException rather than
   * being injected.
   */
  private static class DependencyProvider implements Provider<DraftDataSource> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public DraftDataSource get() {
      return Preconditions.checkNotNull(
          component.draftRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
