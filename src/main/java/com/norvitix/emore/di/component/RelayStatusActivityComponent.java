/*
 * Builds the injector that gives a RelayStatusActivity its RepostPublisher. initialize() adapts
 * AppComponent.context() and statusRepository() into uncached providers and hands them with the
 * RelayStatusActivityModule to its factory. It caches that factory with DoubleCheck and gives the
 * cached provider to the activity's MembersInjector. inject() just delegates, so all activities
 * injected through one component instance share one RepostPublisher.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.RelayStatusActivityModule;
import com.norvitix.emore.di.provider.RelayStatusActivityModuleFactory;
import com.norvitix.emore.presenter.RepostPublisher;
import com.norvitix.emore.ui.activity.publish.RelayStatusActivity;
import com.norvitix.emore.ui.activity.publish.RelayStatusActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class RelayStatusActivityComponent implements RelayStatusActivityInjector {
  private Provider<Context> contextProvider;

  /**
   * Holds the StatusDataSource adapter over statusRepository().
   */
  private Provider<StatusDataSource> dependencyProvider;

  private Provider<RepostPublisher> repositoryProvider;

  private MembersInjector<RelayStatusActivity> injectorProvider;

  private RelayStatusActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapters are created first because the factory below receives their current field
    // values; constructing them calls nothing on the AppComponent.
    this.contextProvider = new ContextProvider(builder.component);

    this.dependencyProvider = new DependencyProvider(builder.component);

    // The argument order is module, Context, StatusDataSource. DoubleCheck defers creating the
    // RepostPublisher until the first get() and then returns that instance.
    this.repositoryProvider =
        DoubleCheck.provider(
            RelayStatusActivityModuleFactory.create(
                builder.module, contextProvider, dependencyProvider));

    this.injectorProvider =
        RelayStatusActivityMembersInjector.createMembersInjector(repositoryProvider);
  }

  @Override
  public void inject(RelayStatusActivity activity) {
    injectorProvider.injectMembers(activity);
  }

  public static final class Builder {
    private RelayStatusActivityModule module;

    private AppComponent component;

    private Builder() {}

    public Builder setModule(RelayStatusActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The setters reject null immediately, so these checks catch only a setter that was never
     * called. The module is checked before the AppComponent, so its class name appears when both
     * are missing.
     */
    public RelayStatusActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(RelayStatusActivityModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RelayStatusActivityComponent(this);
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
   * statusRepository() is called anew on each get(), and a null result throws
   * NullPointerException.
   */
  private static class DependencyProvider implements Provider<StatusDataSource> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public StatusDataSource get() {
      return Preconditions.checkNotNull(
          component.statusRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
