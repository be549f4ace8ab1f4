/*
 * Builds the objects injected into CommentStatusActivity and EasyCommentActivity. A
 * CommentComponentBuilder collects a CommentModule and an AppComponent, and build() checks that
 * both are present before the private constructor runs initialize(). initialize() wraps three
 * AppComponent lookups in providers: Context, CommentApi and DraftDataSource. It passes them with
 * the module to CommentPublishPresenterFactory and hands the single resulting presenter provider
 * to both activity injectors. After construction the fields are only read, by injectStatus() and
 * injectEasy().
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.di.provider.CommentPublishPresenterFactory;
import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.activity.publish.CommentStatusActivity;
import com.norvitix.emore.ui.activity.publish.CommentStatusActivity_MembersInjector;
import com.norvitix.emore.ui.activity.publish.EasyCommentActivity;
import com.norvitix.emore.ui.activity.publish.EasyCommentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class CommentComponent implements CommentInjector {
  private Provider<Context> contextProvider;

  private Provider<CommentApi> accountProvider;

  private Provider<DraftDataSource> statusProvider;

  /**
   * Both members injectors share this provider, so one component gives CommentStatusActivity and
   * EasyCommentActivity the same presenter instance.
   */
  private Provider<CommentPublishPresenter> commentServiceProvider;

  private MembersInjector<CommentStatusActivity> commentStatusInjector;

  private MembersInjector<EasyCommentActivity> easyCommentInjector;

  private CommentComponent(CommentComponentBuilder builder) {
    // The assert runs only when the JVM has assertions enabled. build() is the only caller and
    // always passes itself, so the check never fails there.
    assert builder != null;
    initialize(builder);
  }

  public static CommentComponentBuilder builder() {
    return new CommentComponentBuilder();
  }

  private void initialize(final CommentComponentBuilder builder) {

    // The three dependency providers are assigned before the factory call because their fields are
    // passed into it as arguments. Moved after that call, the factory would receive null for each
    // of them.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.accountProvider = new AccountProvider(builder.appComponent);

    this.statusProvider = new StatusProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.commentServiceProvider =
        DoubleCheck.provider(
            CommentPublishPresenterFactory.create(
                builder.commentModule, contextProvider, accountProvider, statusProvider));

    // The injectors are created after commentServiceProvider is assigned, since create() receives
    // the field's current value.
    this.commentStatusInjector = CommentStatusActivity_MembersInjector.create(commentServiceProvider);

    this.easyCommentInjector = EasyCommentActivity_MembersInjector.create(commentServiceProvider);
  }

  @Override
  public void injectStatus(CommentStatusActivity activity) {
    // Each call injects the given activity. A later activity injected through this same component
    // receives the presenter already cached by DoubleCheck, not a new one.
    commentStatusInjector.injectMembers(activity);
  }

  @Override
  public void injectEasy(EasyCommentActivity activity) {
    easyCommentInjector.injectMembers(activity);
  }

  /**
   * The two setters may be called in any order and more than once, and the last value wins. Both
   * reject null, so a field can only be null here if its setter was never called.
   */
  public static final class CommentComponentBuilder {
    private com.norvitix.emore.di.provider.CommentModule commentModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private CommentComponentBuilder() { }

    public CommentInjector build() {
      // The module is checked before appComponent, so when neither was set the exception names
      // CommentModule.
      if (commentModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.CommentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CommentComponent(this);
    }

    public CommentComponentBuilder commentModule(com.norvitix.emore.di.provider.CommentModule commentModule) {
      // checkNotNull throws NullPointerException at once on a null argument. A bad value therefore
      // fails at this setter rather than later in build().
      this.commentModule = checkNotNull(commentModule);
      return this;
    }

    public CommentComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads appComponent.context() again on every get() instead of keeping the first result. A null
   * result throws NullPointerException with the message shown.
   */
  private static class ContextProvider implements Provider<Context> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    ContextProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CommentApi through appComponent.commentApi(), queried on each get().
   * Null is rejected.
   */
  private static class AccountProvider implements Provider<CommentApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    AccountProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentApi get() {
      return checkNotNull(appComponent.commentApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads appComponent.draftRepository() on every get() and throws NullPointerException if it
   * returns null.
   */
  private static class StatusProvider implements Provider<DraftDataSource> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    StatusProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DraftDataSource get() {
      return checkNotNull(appComponent.draftRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
