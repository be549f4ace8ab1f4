/*
 * Builds an injector for TabsActivity from a FollowModule and an AppComponent. The only
 * AppComponent value it uses is unReadMessageRepository(), wrapped in MessageApiProvider.
 * initialize() passes that provider, with the module, to FollowModuleFactory and caches the
 * UnreadMessagePresenter with DoubleCheck. inject() hands each activity to the members injector
 * built on that provider.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.FollowModule;
import com.norvitix.emore.di.provider.FollowModuleFactory;
import com.norvitix.emore.presenter.UnreadMessagePresenter;
import com.norvitix.emore.ui.activity.TabsActivity;
import com.norvitix.emore.ui.activity.TabsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageComponent implements ActivityInjector {
  private MembersInjector<TabsActivity> activityInjector;

  private MessageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Must be set before the factory call in the next statement reads it.
    this.messageApiProvider = new MessageApiProvider(builder.appComponent);
    // DoubleCheck creates the presenter on the first get() and reuses it for this component.
    this.presenterProvider =
        DoubleCheck.provider(FollowModuleFactory.create(builder.messageModule, messageApiProvider));
    this.activityInjector = TabsActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TabsActivity tabsActivity) {
    activityInjector.injectMembers(tabsActivity);
  }

  private Provider<UnReadMessageDataSource> messageApiProvider;

  private Provider<UnreadMessagePresenter> presenterProvider;

  private static class MessageApiProvider implements Provider<UnReadMessageDataSource> {
    private final AppComponent appComponent;

    MessageApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UnReadMessageDataSource get() {
      return provideMessageApi();
    }

    public UnReadMessageDataSource provideMessageApi() {
      // A null from unReadMessageRepository() throws NullPointerException with this message at
      // get() time.
      return Preconditions.checkNotNull(appComponent.unReadMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FollowModule messageModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().messageModule(m).build() throws IllegalStateException with
     * "com.norvitix.emore.di.AppComponent must be set". The FollowModule check runs first.
     */
    public ActivityInjector build() {
      if (messageModule == null) {
        throw new IllegalStateException(FollowModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MessageComponent(this);
    }

    /**
     * Null is rejected immediately with NullPointerException, and a repeat call replaces the
     * module.
     */
    public Builder messageModule(FollowModule messageModule) {
      this.messageModule = Preconditions.checkNotNull(messageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
