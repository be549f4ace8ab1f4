/*
 * Builds the objects injected into CommentTimelineFragment. FragmentComponentBuilder needs a
 * FragmentModule and an AppComponent before build() will construct anything. initialize() wraps
 * four AppComponent lookups as providers: Context, CommentApi, UnreadMessageApi and
 * UnReadMessageDataSource. These go with the module into PresenterFactory, whose result is cached
 * through DoubleCheck as an AddressContract. inject() then fills each fragment from that single
 * provider, so one component instance yields one presenter.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.provider.PresenterFactory;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.fragment.comments.CommentTimelineFragment;
import com.norvitix.emore.ui.fragment.comments.CommentTimelineFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class FragmentComponent implements CommentTimelineFragmentInjector {
  private Provider<UnreadMessageApi> configProvider;

  private Provider<UnReadMessageDataSource> cacheManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<CommentApi> accountProvider;

  /**
   * The cached presenter provider that fragmentInjector reads from. Every fragment injected by
   * this component shares it.
   */
  private Provider<AddressContract> presenterProvider;

  private MembersInjector<CommentTimelineFragment> fragmentInjector;

  private FragmentComponent(FragmentComponentBuilder builder) {
    assert builder != null;
    // Effective only when assertions are enabled. The private constructor is called solely from
    // build(), which passes itself.
    initialize(builder);
  }

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  private void initialize(final FragmentComponentBuilder builder) {

    // All four dependency providers are assigned before PresenterFactory.create(), which receives
    // these fields. Their order among themselves does not matter, but each must be set before that
    // call or it would be passed as null.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.accountProvider = new AccountProvider(builder.appComponent);

    this.configProvider = new AppConfigProvider(builder.appComponent);

    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.fragmentModule,
                contextProvider,
                accountProvider,
                configProvider,
                cacheManagerProvider));

    // Uses the wrapped presenterProvider, so repeated injections hand out the cached presenter
    // instead of building a new one.
    this.fragmentInjector = CommentTimelineFragmentMembersInjector.createMembersInjector(presenterProvider);
  }

  @Override
  public void inject(CommentTimelineFragment fragment) {
    // Injects the fragment in place through fragmentInjector. Nothing is returned and the
    // fragment's earlier field values are overwritten.
    fragmentInjector.injectMembers(fragment);
  }

  /**
   * Holds the module and AppComponent until build(). Setters chain in any order, and calling one
   * twice keeps the second value.
   */
  public static final class FragmentComponentBuilder {
    private com.norvitix.emore.di.provider.FragmentModule fragmentModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private FragmentComponentBuilder() { }

    public CommentTimelineFragmentInjector build() {
      // When both inputs are missing, this check fires first and the message names FragmentModule.
      if (fragmentModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }

    public FragmentComponentBuilder fragmentModule(com.norvitix.emore.di.provider.FragmentModule fragmentModule) {
      // A null argument throws NullPointerException at this call, so build() never sees a null
      // that was passed in.
      this.fragmentModule = checkNotNull(fragmentModule);
      return this;
    }

    public FragmentComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Looks up appComponent.context() on every get(). A null result throws NullPointerException
   * carrying this message.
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
   * Supplies the CommentApi through appComponent.commentApi() on each get(). A null
   * result fails the same way.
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
   * Supplies the UnreadMessageApi through appComponent.unreadMessageApi(). It is looked up on each
   * get(), and null is rejected.
   */
  private static class AppConfigProvider implements Provider<UnreadMessageApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    AppConfigProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UnreadMessageApi get() {
      return checkNotNull(appComponent.unreadMessageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Looks up appComponent.unReadMessageRepository() on every get() and throws NullPointerException
   * if it is null.
   */
  private static class CacheManagerProvider implements Provider<UnReadMessageDataSource> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    CacheManagerProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UnReadMessageDataSource get() {
      return checkNotNull(appComponent.unReadMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
