/*
 * Builds an injector for MeFragment from an ArticleModule and an AppComponent. Five adapters
 * expose AppComponent's context(), userApi(), userRepository(), draftRepository() and
 * unReadMessageRepository(). initialize() passes them in that order, after the module, to
 * ArticleModuleFactory, and DoubleCheck caches the MainUserPresenter it returns. inject()
 * delegates each MeFragment to the members injector that MeFragmentModule.create builds from that
 * provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ArticleModule;
import com.norvitix.emore.di.provider.ArticleModuleFactory;
import com.norvitix.emore.presenter.MainUserPresenter;
import com.norvitix.emore.ui.fragment.MeFragment;
import com.norvitix.emore.ui.fragment.MeFragmentModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MeComponent implements MeFragmentInjector {
  private MembersInjector<MeFragment> fragmentInjector;

  private MeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All five adapter fields must be assigned before the factory call reads them as arguments.
    // Each adapter re-queries AppComponent on every get().
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.repositoryProvider = new AccountRepositoryProvider(builder.appComponent);
    this.statusApiProvider = new StatusApiProvider(builder.appComponent);
    this.preferenceProvider = new PreferenceProvider(builder.appComponent);
    this.apiProvider = new ApiProvider(builder.appComponent);
    // The providers are passed as Context, UserApi, UserDataSource, DraftDataSource and
    // UnReadMessageDataSource, in that order. DoubleCheck makes the result a single presenter per
    // MeComponent, created on the first get().
    this.presenterProvider =
        DoubleCheck.provider(
            ArticleModuleFactory.create(
                builder.meModule,
                contextProvider,
                repositoryProvider,
                statusApiProvider,
                preferenceProvider,
                apiProvider));
    // MeFragmentModule.create returns the MembersInjector here, and it receives the cached
    // presenter provider.
    this.fragmentInjector = MeFragmentModule.create(presenterProvider);
  }

  @Override
  public void inject(MeFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  private Provider<Context> contextProvider;

  private Provider<UserApi> repositoryProvider;

  /**
   * Filled by StatusApiProvider, which reads userRepository().
   */
  private Provider<UserDataSource> statusApiProvider;

  /**
   * Filled by PreferenceProvider, which reads draftRepository().
   */
  private Provider<DraftDataSource> preferenceProvider;

  /**
   * Filled by ApiProvider, which reads unReadMessageRepository().
   */
  private Provider<UnReadMessageDataSource> apiProvider;

  private Provider<MainUserPresenter> presenterProvider;

  /**
   * Supplies userApi() as UserApi.
   */
  private static class AccountRepositoryProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return provideRepository();
    }

    public UserApi provideRepository() {
      // A null from userApi() throws NullPointerException with this message at get() time.
      return Preconditions.checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiProvider implements Provider<UnReadMessageDataSource> {
    private final AppComponent appComponent;

    ApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UnReadMessageDataSource get() {
      return provideApi();
    }

    public UnReadMessageDataSource provideApi() {
      // Reads unReadMessageRepository() on every call. A null result throws NullPointerException
      // with this message.
      return Preconditions.checkNotNull(appComponent.unReadMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StatusApiProvider implements Provider<UserDataSource> {
    private final AppComponent appComponent;

    StatusApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserDataSource get() {
      return provideStatusApi();
    }

    public UserDataSource provideStatusApi() {
      // Supplies userRepository() as the UserDataSource argument and fails with
      // NullPointerException on null.
      return Preconditions.checkNotNull(appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferenceProvider implements Provider<DraftDataSource> {
    private final AppComponent appComponent;

    PreferenceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DraftDataSource get() {
      return providePreferences();
    }

    public DraftDataSource providePreferences() {
      // Supplies draftRepository() as the DraftDataSource argument and fails with
      // NullPointerException on null.
      return Preconditions.checkNotNull(appComponent.draftRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ArticleModule meModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().meModule(m).build() throws IllegalStateException with
     * "com.norvitix.emore.di.AppComponent must be set". The ArticleModule check runs first, so it
     * wins when both are missing.
     */
    public MeFragmentInjector build() {
      if (meModule == null) {
        throw new IllegalStateException(ArticleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MeComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException, and a repeat call replaces the stored
     * module.
     */
    public Builder meModule(ArticleModule meModule) {
      this.meModule = Preconditions.checkNotNull(meModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
