/*
 * Builds the injector that gives a ReplyCommentActivity its PublishCommentPresenter. initialize()
 * adapts three AppComponent methods, context(), commentApi() and draftRepository(), into uncached
 * providers. It passes them with the ReplyCommentActivityModule to its factory, caches the result
 * with DoubleCheck, and gives the cached provider to the activity's MembersInjector. One component
 * instance injects the same presenter into every activity it receives.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ReplyCommentActivityModule;
import com.norvitix.emore.di.provider.ReplyCommentActivityModuleFactory;
import com.norvitix.emore.presenter.PublishCommentPresenter;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ReplyCommentActivityComponent implements ReplyCommentActivityInjector {
  private Provider<Context> contextProvider;

  /**
   * Holds the CommentApi adapter backed by commentApi(), despite its generic name.
   */
  private Provider<CommentApi> dependencyProvider;

  /**
   * Holds the DraftDataSource adapter, which is not memoized. The memoized presenter is
   * presenterProvider, and the activity injector is membersInjector.
   */
  private Provider<DraftDataSource> repositoryProvider;

  private Provider<PublishCommentPresenter> presenterProvider;

  private MembersInjector<ReplyCommentActivity> membersInjector;

  private ReplyCommentActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All three adapters only store the AppComponent. They must be assigned before the factory
    // call, which reads these fields.
    this.contextProvider = new ContextProvider(builder.component);

    this.dependencyProvider = new DependencyProvider(builder.component);

    this.repositoryProvider = new DependencyProvider2(builder.component);

    // The argument order is module, Context, CommentApi, DraftDataSource. DoubleCheck creates the
    // presenter on its first get() and returns that same instance to every later caller.
    this.presenterProvider =
        DoubleCheck.provider(
            ReplyCommentActivityModuleFactory.create(
                builder.module, contextProvider, dependencyProvider, repositoryProvider));

    // This must follow presenterProvider's assignment; otherwise the injector would be created
    // with null.
    this.membersInjector =
        ReplyCommentActivityMembersInjector.createMembersInjector(presenterProvider);
  }

  @Override
  public void inject(ReplyCommentActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReplyCommentActivityModule module;

    private AppComponent component;

    private Builder() {}

    public Builder setModule(ReplyCommentActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so with neither set the exception reads
     * com.norvitix.emore.di.provider.ReplyCommentActivityModule must be set. Each build() gives a
     * fresh component and presenter.
     */
    public ReplyCommentActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(ReplyCommentActivityModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ReplyCommentActivityComponent(this);
    }
  }

  /**
   * Calls context() on every get() without caching; a null result throws NullPointerException.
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
   * CommentApi is taken from commentApi() on each get(). A null result throws
   * NullPointerException.
   */
  private static class DependencyProvider implements Provider<CommentApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CommentApi get() {
      return Preconditions.checkNotNull(
          component.commentApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This follows the same uncached pattern for draftRepository() and feeds the DraftDataSource
   * slot of the factory.
   */
  private static class DependencyProvider2 implements Provider<DraftDataSource> {
    private final AppComponent component;

    DependencyProvider2(AppComponent component) {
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
