/*
 * Builds the graph that fills a CommentListFragment's dependencies. The builder takes a
 * CommentModule and an AppComponent. initialize makes four pass-through providers that fetch a
 * Context, a CommentApi, an UnreadMessageApi and an UnReadMessageDataSource from the AppComponent.
 * It hands them in that order to CommentModuleFactory and wraps the result in DoubleCheck. That
 * cached AddressContract provider is the only thing the members injector receives, so every
 * fragment injected through one component instance gets the same object, and inject simply
 * delegates to that injector.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.feature.provider.CommentModule;
import com.norvitix.emore.di.feature.provider.CommentModuleFactory;
import com.norvitix.emore.ui.fragment.comments.CommentListFragment;
import com.norvitix.emore.ui.fragment.comments.CommentListFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppInjectorComponent implements FragmentInjector {
  private MembersInjector<CommentListFragment> fragmentInjector;

  private Provider<com.norvitix.emore.api2.CommentApi> repositoryProvider;

  private Provider<com.norvitix.emore.api2.UnreadMessageApi> managerProvider;

  private Provider<Context> contextProvider;

  /**
   * Holds one cached instance per component, built on the first request from the four providers
   * below.
   */
  private Provider<com.norvitix.emore.presenter.AddressContract> cacheProvider;

  /**
   * Supplies the UnReadMessageDataSource that the AppComponent returns from its
   * unReadMessageRepository method.
   */
  private Provider<com.norvitix.emore.datasource.UnReadMessageDataSource> sessionProvider;

  private DaggerAppInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The four leaf providers must be set before CommentModuleFactory.create runs, because it
   * receives the field values at that moment, and a field not yet assigned would be passed as
   * null.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        new com.norvitix.emore.di.component.DaggerAppInjectorComponent.SessionFactory(builder.appComponent);

    this.repositoryProvider = new CommentApiFactory(builder.appComponent);

    this.managerProvider = new UnreadMessageApiFactory(builder.appComponent);

    this.sessionProvider = new UnReadMessageDataSourceFactory(builder.appComponent);

    // The arguments are positional: Context, CommentApi, UnreadMessageApi, then
    // UnReadMessageDataSource, each tied to the matching parameter of CommentModuleFactory.create.
    this.cacheProvider =
        DoubleCheck.provider(
            CommentModuleFactory.create(
                builder.commentModule,
                contextProvider,
                repositoryProvider,
                managerProvider,
                sessionProvider));

    // This is built last so it captures the already wrapped cacheProvider rather than a null
    // field.
    this.fragmentInjector = CommentListFragmentMembersInjector.createMembersInjector(cacheProvider);
  }

  @Override
  public void inject(CommentListFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CommentModule commentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts must be set or IllegalStateException is thrown. Because initialize copies the
     * AppComponent into the factories during construction, changing the builder afterwards does
     * not affect a component already built.
     */
    public FragmentInjector build() {
      if (commentModule == null) {
        throw new IllegalStateException(CommentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppInjectorComponent(this);
    }

    /**
     * A null module is rejected at once with NullPointerException, and calling this again replaces
     * the earlier module.
     */
    public Builder commentModule(CommentModule commentModule) {
      this.commentModule = Preconditions.checkNotNull(commentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get calls unReadMessageRepository anew and caches nothing itself, so whether the same
   * instance comes back depends on the AppComponent.
   */
  private static class UnReadMessageDataSourceFactory
      implements Provider<com.norvitix.emore.datasource.UnReadMessageDataSource> {
    private final AppComponent appComponent;

    UnReadMessageDataSourceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.datasource.UnReadMessageDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.unReadMessageRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the AppComponent's UnreadMessageApi, with a null result turned into
   * NullPointerException.
   */
  private static class UnreadMessageApiFactory
      implements Provider<com.norvitix.emore.api2.UnreadMessageApi> {
    private final AppComponent appComponent;

    UnreadMessageApiFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.api2.UnreadMessageApi get() {
      return Preconditions.checkNotNull(
          appComponent.unreadMessageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the AppComponent's CommentApi, checked for null the same way.
   */
  private static class CommentApiFactory implements Provider<com.norvitix.emore.api2.CommentApi> {
    private final AppComponent appComponent;

    CommentApiFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.norvitix.emore.api2.CommentApi get() {
      return Preconditions.checkNotNull(
          appComponent.commentApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppComponent's Context on every get and rejects a null one.
   */
  private static class SessionFactory implements Provider<Context> {
    private final AppComponent appComponent;

    SessionFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
