/*
 * Builds the injector that gives a TimelineFragment its RecentContactPresenter. initialize() wraps
 * three AppComponent methods, context(), messageApi() and unReadMessageRepository(), in adapter
 * providers. It passes those adapters with the FragmentAtModule to FragmentAtModuleFactory, caches
 * the result with DoubleCheck, and hands the cached provider to the fragment's MembersInjector.
 * Fragments injected through the same component share one presenter, and a new build() gives a new
 * one.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.FragmentAtModule;
import com.norvitix.emore.di.provider.FragmentAtModuleFactory;
import com.norvitix.emore.presenter.RecentContactPresenter;
import com.norvitix.emore.ui.fragment.TimelineFragment;
import com.norvitix.emore.ui.fragment.TimelineFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class FragmentAtComponent implements AtFragmentInjector {
  private Provider<Context> contextProvider;

  private Provider<MessageApi> messageApiProvider;

  private Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider;

  private Provider<RecentContactPresenter> repositoryProvider;

  private MembersInjector<TimelineFragment> injectorProvider;

  private FragmentAtComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The three adapters must exist before the factory call below, which reads these fields. Their
    // constructors only store the component, so no AppComponent method runs yet.
    this.contextProvider = new ContextProvider(builder.component);

    this.messageApiProvider = new DependencyProvider(builder.component);

    this.unReadMessageDataSourceProvider = new DependencyProvider2(builder.component);

    // The provider order matches the factory's arguments: module, Context, MessageApi, then the
    // unread-message data source. DoubleCheck makes the presenter lazy and keeps the first
    // instance for every later get().
    this.repositoryProvider =
        DoubleCheck.provider(
            FragmentAtModuleFactory.create(
                builder.module,
                contextProvider,
                messageApiProvider,
                unReadMessageDataSourceProvider));

    // This must come after repositoryProvider is assigned, since it captures that field's current
    // value.
    this.injectorProvider =
        TimelineFragmentMembersInjector.createMembersInjector(repositoryProvider);
  }

  @Override
  public void inject(TimelineFragment fragment) {
    injectorProvider.injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentAtModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * checkNotNull throws NullPointerException at once for a null argument; calling a setter again
     * replaces the earlier value.
     */
    public Builder setModule(FragmentAtModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The builder's fields are read only while the constructor runs, so setter calls after build()
     * do not change the returned component. Calling build() twice gives two components with
     * separate presenters.
     */
    public AtFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            FragmentAtModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentAtComponent(this);
    }
  }

  /**
   * This adapter is uncached: each get() calls context() again, and a null result throws
   * NullPointerException instead of reaching the factory.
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

  /**
   * The MessageApi comes from messageApi(). Every get() calls it again, and a null return
   * throws NullPointerException instead of being injected.
   */
  private static class DependencyProvider implements Provider<MessageApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public MessageApi get() {
      return Preconditions.checkNotNull(
          component.messageApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This follows the same pattern for unReadMessageRepository(): it is fetched anew on each get(),
   * and a null result is rejected with NullPointerException.
   */
  private static class DependencyProvider2 implements Provider<UnReadMessageDataSource> {
    private final AppComponent component;

    DependencyProvider2(AppComponent component) {
      this.component = component;
    }

    @Override
    public UnReadMessageDataSource get() {
      return Preconditions.checkNotNull(
          component.unReadMessageRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
