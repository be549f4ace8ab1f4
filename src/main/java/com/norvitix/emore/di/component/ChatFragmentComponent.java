/*
 * Builds the object graph that fills a ChatFragment's injected members. A builder collects a
 * TimelineModule and an AppComponent, and build() refuses to continue if either is missing.
 * initialize() then wraps five AppComponent lookups in Provider adapters and passes them, with the
 * module, to TimelineModuleFactory. It memoizes the result with DoubleCheck and gives that
 * provider to ChatFragmentMembersInjector. inject() runs the members injector on each fragment
 * passed in, and every get() on helperProvider within one component returns the same
 * DirectMessageChatPresenter, while a second build() gets its own.
 */
package com.norvitix.emore.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.TimelineModule;
import com.norvitix.emore.di.provider.TimelineModuleFactory;
import com.norvitix.emore.presenter.DirectMessageChatPresenter;
import com.norvitix.emore.ui.fragment.ChatFragment;
import com.norvitix.emore.ui.fragment.ChatFragmentMembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatFragmentComponent implements ChatFragmentInjector {
  // None of the five adapter providers below holds an instance of its own; each one queries the
  // AppComponent whenever it is asked.
  private Provider<Context> contextProvider;

  private Provider<MessageApi> repositoryProvider;

  private Provider<MessageAttachInfoDataSource> attachInfoProvider;

  private Provider<UserApi> messageStoreProvider;

  private Provider<UserDataSource> userRepositoryProvider;

  // After the first get() has run the TimelineModuleFactory chain, later get() calls return that
  // stored object without touching the adapters again.
  private Provider<DirectMessageChatPresenter> helperProvider;

  private MembersInjector<ChatFragment> injector;

  private ChatFragmentComponent(ChatFragmentComponentBuilder builder) {
    // The constructor is private and only build() calls it, passing itself, so builder is non-null
    // here; the assert runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static ChatFragmentComponentBuilder builder() {
    return new ChatFragmentComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ChatFragmentComponentBuilder builder) {
    // Order matters: the adapters must be assigned before TimelineModuleFactory.create reads them,
    // and helperProvider before the members injector is created, or null providers would be
    // captured.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    this.attachInfoProvider = new AttachInfoProvider(builder.appComponent);
    this.messageStoreProvider = new MessageStoreProvider(builder.appComponent);
    this.userRepositoryProvider = new UserRepositoryProvider(builder.appComponent);
    // scoped: one instance per component
    this.helperProvider = DoubleCheck.provider(TimelineModuleFactory.create(builder.module, contextProvider, repositoryProvider, attachInfoProvider, messageStoreProvider, userRepositoryProvider));
    this.injector = ChatFragmentMembersInjector.create(helperProvider);
  }

  @Override
  public void inject(ChatFragment fragment) {
    // Can be called for any number of fragments; each call reuses the same injector and the same
    // memoized presenter provider.
    injector.injectMembers(fragment);
  }

  // Setters may be called in any order, and a later call replaces the value from an earlier one.
  public static final class ChatFragmentComponentBuilder {
    private TimelineModule module;

    private AppComponent appComponent;

    private ChatFragmentComponentBuilder() {
    }

    public ChatFragmentComponentBuilder setModule(TimelineModule module) {
      // A null argument throws NullPointerException at once, so module can only be null at build()
      // if this setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ChatFragmentComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: builder().setAppComponent(app).build() without setModule throws
     * IllegalStateException naming TimelineModule. The module is checked first, so that is also
     * the message when both are missing. Each successful call creates a separate component.
     */
    public ChatFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(TimelineModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChatFragmentComponent(this);
    }
  }

  // Returns AppComponent.context() on every get(); a null from it becomes a NullPointerException
  // carrying the message below instead of being passed on.
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the MessageApi from AppComponent.messageApi(), looked up again on every get().
  private static class RepositoryProvider implements Provider<MessageApi> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessageApi get() {
      return Preconditions.checkNotNull(
          appComponent.messageApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to AppComponent.messageAttachInfoRepository() on each get(), with the same null check
  // as the other adapters.
  private static class AttachInfoProvider implements Provider<MessageAttachInfoDataSource> {
    private final AppComponent appComponent;

    AttachInfoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessageAttachInfoDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.messageAttachInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Returns the UserApi from AppComponent.userApi(), looked up again on every get().
  private static class MessageStoreProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    MessageStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(
          appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to AppComponent.userRepository() on each get(); nothing is cached here, so whether
  // callers share one instance depends on what AppComponent returns.
  private static class UserRepositoryProvider implements Provider<UserDataSource> {
    private final AppComponent appComponent;

    UserRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserDataSource get() {
      return Preconditions.checkNotNull(
          appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
