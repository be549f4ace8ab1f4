/*
 * Builds an injector for MentionSelectFragment from a VoiceModule and an AppComponent. Three
 * adapters expose context(), userApi() and simpleUserRepository() as providers. initialize() gives
 * them, with the module, to VoiceModuleFactory and wraps the result in DoubleCheck, so each
 * component has one FriendSelectPresenter. inject() passes each fragment to the members injector
 * that MentionSelectFragmentModule.create builds on that provider.
 */
package com.norvitix.emore.di.component;

import dagger.internal.DoubleCheck;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.VoiceModule;
import com.norvitix.emore.di.provider.VoiceModuleFactory;
import com.norvitix.emore.presenter.FriendSelectPresenter;
import com.norvitix.emore.ui.fragment.MentionSelectFragment;
import com.norvitix.emore.ui.fragment.MentionSelectFragmentModule;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MentionSelectComponent implements MentionSelectFragmentInjector {
  private MembersInjector<MentionSelectFragment> fragmentInjector;

  private MentionSelectComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // These three must be assigned first, because the factory call reads the fields as arguments;
    // reordering would pass null providers.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    this.searchApiProvider = new SearchApiProvider(builder.appComponent);
    // DoubleCheck runs the factory on the first get() only and returns that presenter afterwards.
    // A second component built from the same builder gets its own presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            VoiceModuleFactory.create(
                builder.mentionModule, contextProvider, repositoryProvider, searchApiProvider));
    // Receives the cached presenter provider, and every inject() call reuses this one injector.
    this.fragmentInjector = MentionSelectFragmentModule.create(presenterProvider);
  }

  @Override
  public void inject(MentionSelectFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  private Provider<Context> contextProvider;

  private Provider<UserApi> repositoryProvider;

  /**
   * Filled by SearchApiProvider, which reads simpleUserRepository().
   */
  private Provider<SimpleUserDataSource> searchApiProvider;

  private Provider<FriendSelectPresenter> presenterProvider;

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
      // A null context throws NullPointerException with this message when get() is called.
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes userApi() as UserApi.
   */
  private static class RepositoryProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return provideRepository();
    }

    public UserApi provideRepository() {
      return Preconditions.checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SearchApiProvider implements Provider<SimpleUserDataSource> {
    private final AppComponent appComponent;

    SearchApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SimpleUserDataSource get() {
      return provideSearchApi();
    }

    public SimpleUserDataSource provideSearchApi() {
      // Reads simpleUserRepository() afresh on each call. A null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.simpleUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private VoiceModule mentionModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module check comes before the AppComponent check. Example: with only appComponent(app)
     * set, the exception says "com.norvitix.emore.di.provider.VoiceModule must be set".
     */
    public MentionSelectFragmentInjector build() {
      if (mentionModule == null) {
        throw new IllegalStateException(VoiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MentionSelectComponent(this);
    }

    /**
     * Null throws NullPointerException immediately, and a later call overwrites the module.
     */
    public Builder mentionModule(VoiceModule mentionModule) {
      this.mentionModule = Preconditions.checkNotNull(mentionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
