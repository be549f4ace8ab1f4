/*
 * Builds an injector for SimpleListFragment. A Builder collects a MessageModule and an
 * AppComponent, and build() rejects either one if it is missing before it constructs the
 * component. initialize() wraps four AppComponent accessors (context(), statusApi(),
 * statusRepository() and attitudeApi()) in small providers. It passes them, with the module, to
 * MessageModuleFactory and wraps the result in DoubleCheck, so each component makes one
 * HotStatusPresenter and reuses it. inject() then passes each fragment to the members injector
 * built on that presenter provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.MessageModule;
import com.norvitix.emore.di.provider.MessageModuleFactory;
import com.norvitix.emore.presenter.HotStatusPresenter;
import com.norvitix.emore.ui.fragment.SimpleListFragment;
import com.norvitix.emore.ui.fragment.SimpleListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires SimpleListFragment (the hot statuses) from a MessageModule plus four values read from
 * AppComponent.
 */
public final class ChatComponent implements FragmentInjector11 {
  /**
   * Set once in initialize() and used by every inject() call. It is built on presenterProvider, so
   * any presenter it draws comes from the one cached instance.
   */
  private MembersInjector<SimpleListFragment> fragmentInjector;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that both inputs are
   * set. The assert runs only when assertions are enabled.
   */
  private ChatComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider keeps the same AppComponent reference and queries it on every get(). These
    // four must be assigned before the factory call below, which reads the field values as they
    // are at that moment; moving them after it would pass nulls.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.accountProvider = new AccountProvider(builder.appComponent);
    this.apiProvider = new ApiProvider(builder.appComponent);
    this.preferenceProvider = new PreferenceProvider(builder.appComponent);
    // DoubleCheck makes the factory run at most once per ChatComponent: the first get() builds the
    // HotStatusPresenter and later calls return that same object. A second component built from
    // the builder gets a second, separate presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            MessageModuleFactory.create(
                builder.chatModule,
                contextProvider,
                accountProvider,
                apiProvider,
                preferenceProvider));
    this.fragmentInjector = SimpleListFragment_MembersInjector.create(presenterProvider);
  }

  /**
   * Can be called for many fragments, and each one is handed to the same members injector.
   */
  @Override
  public void inject(SimpleListFragment simpleListFragment) {
    fragmentInjector.injectMembers(simpleListFragment);
  }

  private Provider<Context> contextProvider;

  /**
   * Filled by AccountProvider, which reads appComponent.statusApi().
   */
  private Provider<StatusApi> accountProvider;

  private Provider<StatusDataSource> apiProvider;

  private Provider<AttitudeApi> preferenceProvider;

  private Provider<HotStatusPresenter> presenterProvider;

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return provideContext();
    }

    public Context provideContext() {
      // Calls appComponent.context() afresh each time. A null result throws NullPointerException
      // carrying this message instead of reaching the presenter factory.
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies statusApi() typed as StatusApi.
   */
  private static class AccountProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    AccountProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusApi get() {
      return provideAccount();
    }

    public StatusApi provideAccount() {
      return Preconditions.checkNotNull(appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiProvider implements Provider<StatusDataSource> {
    private final AppComponent appComponent;

    ApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      return provideApi();
    }

    public StatusDataSource provideApi() {
      // Supplies statusRepository() as the StatusDataSource argument. A null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies attitudeApi() typed as AttitudeApi.
   */
  private static class PreferenceProvider implements Provider<AttitudeApi> {
    private final AppComponent appComponent;

    PreferenceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AttitudeApi get() {
      return providePreferences();
    }

    public AttitudeApi providePreferences() {
      return Preconditions.checkNotNull(appComponent.attitudeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private MessageModule chatModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module first and then the AppComponent, so with both unset the message names the
     * module. Example: builder().appComponent(app).build() throws IllegalStateException with the
     * text "com.norvitix.emore.di.provider.MessageModule must be set".
     */
    public FragmentInjector11 build() {
      if (chatModule == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChatComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException rather than waiting for build(). Calling it
     * again replaces the earlier module.
     */
    public Builder chatModule(MessageModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
