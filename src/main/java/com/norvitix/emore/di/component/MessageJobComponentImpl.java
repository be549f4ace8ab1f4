/*
 * Supplies two message job services, MessageJobServiceV14 and MessageJobServiceV21, with an
 * UnReadMessageJobPresenter. initialize reads context(), unreadMessageApi() and
 * unReadMessageRepository() from the AppComponent through null-checking providers. It passes them
 * with a FollowPresenterModule to FollowPresenterModuleFactory and caches the result with
 * DoubleCheck. Both members injectors are built over that one cached provider, so a V14 service
 * and a V21 service injected by the same component receive the same presenter instance. A Builder
 * must be given the module and the AppComponent before build().
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.FollowPresenterModule;
import com.norvitix.emore.di.provider.FollowPresenterModuleFactory;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;
import com.norvitix.emore.service.MessageJobServiceV14;
import com.norvitix.emore.service.MessageJobServiceV14MembersInjector;
import com.norvitix.emore.service.MessageJobServiceV21;
import com.norvitix.emore.service.MessageJobServiceV21MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageJobComponentImpl implements MessageJobServiceInjector {
  /**
   * Assigned once by initialize during construction; afterwards only the two members injectors are
   * read.
   */
  private Provider<Context> contextProvider;

  private Provider<UnreadMessageApi> accountRepositoryProvider;

  private Provider<UnReadMessageDataSource> accountServiceProvider;

  /**
   * Holds the cached UnReadMessageJobPresenter provider that both service injectors read.
   */
  private Provider<UnReadMessageJobPresenter> messageRepositoryProvider;

  private MembersInjector<MessageJobServiceV14> messageJobServiceV14Injector;

  private MembersInjector<MessageJobServiceV21> messageJobServiceV21Injector;

  private MessageJobComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider = new ContextProvider(builder.appComponent);

    this.accountRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);

    this.accountServiceProvider = new AccountServiceProvider(builder.appComponent);

    // Context, UnreadMessageApi and UnReadMessageDataSource providers follow the module in this
    // order; DoubleCheck keeps the first successful presenter, even if both service versions are
    // injected.
    this.messageRepositoryProvider =
        DoubleCheck.provider(
            FollowPresenterModuleFactory.create(
                builder.module, contextProvider, accountRepositoryProvider,
                    accountServiceProvider));

    // Both injectors receive the same provider object, which is what makes the presenter shared
    // across the two service versions; a separate DoubleCheck for one of them would split it into
    // two presenters.
    this.messageJobServiceV14Injector = MessageJobServiceV14MembersInjector.create(messageRepositoryProvider);

    this.messageJobServiceV21Injector = MessageJobServiceV21MembersInjector.create(messageRepositoryProvider);
  }

  @Override
  public void injectV14(MessageJobServiceV14 MessageJobServiceV14) {
    // Injecting the same service twice assigns the same cached presenter again.
    messageJobServiceV14Injector.injectMembers(MessageJobServiceV14);
  }

  @Override
  public void injectV21(MessageJobServiceV21 MessageJobServiceV21) {
    messageJobServiceV21Injector.injectMembers(MessageJobServiceV21);
  }

  public static final class Builder {
    private FollowPresenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setModule(FollowPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, then the AppComponent, so with neither set the message names
     * FollowPresenterModule.
     */
    public MessageJobServiceInjector build() {
      if (module == null) {
        throw new IllegalStateException(FollowPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MessageJobComponentImpl(this);
    }
  }

  /**
   * Each provider class here keeps only the AppComponent and calls its accessor on every get();
   * the null check turns a null into NullPointerException with one shared message.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountRepositoryProvider implements Provider<UnreadMessageApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Reads unreadMessageApi(), which must yield an UnreadMessageApi; null throws as above.
     */
    @Override
    public UnreadMessageApi get() {
      return Preconditions.checkNotNull(appComponent.unreadMessageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * UnReadMessageDataSource comes from unReadMessageRepository(), with the same null rule.
   */
  private static class AccountServiceProvider implements Provider<UnReadMessageDataSource> {
    private final AppComponent appComponent;

    AccountServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UnReadMessageDataSource get() {
      return Preconditions.checkNotNull(appComponent.unReadMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
