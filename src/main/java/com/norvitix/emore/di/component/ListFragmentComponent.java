/*
 * Builds an injector for CardListFragment from a TopicModule and an AppComponent. Two adapters
 * expose AppComponent.context() and userApi() as providers. initialize() hands them, with the
 * module, to TopicModuleFactory and caches the NearbyCardPresenter with DoubleCheck, so each
 * component yields one presenter. inject() then passes fragments to the members injector built on
 * that provider.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.TopicModule;
import com.norvitix.emore.di.provider.TopicModuleFactory;
import com.norvitix.emore.presenter.NearbyCardPresenter;
import com.norvitix.emore.ui.fragment.cards.CardListFragment;
import com.norvitix.emore.ui.fragment.cards.CardListFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListFragmentComponent implements FragmentInjector15 {
  private MembersInjector<CardListFragment> fragmentInjector;

  private ListFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both adapter fields must be set before the factory call below reads them. Each adapter
    // queries AppComponent on every get() and keeps nothing.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    // DoubleCheck makes the factory run at most once per component, so later get() calls return
    // the first presenter.
    this.presenterProvider =
        DoubleCheck.provider(TopicModuleFactory.create(builder.listModule, contextProvider, repositoryProvider));
    // Receives the cached presenter provider, and every inject() call reuses this injector.
    this.fragmentInjector =
        CardListFragmentMembersInjector.createMembersInjector(presenterProvider);
  }

  @Override
  public void inject(CardListFragment cardListFragment) {
    fragmentInjector.injectMembers(cardListFragment);
  }

  private Provider<Context> contextProvider;

  private Provider<UserApi> repositoryProvider;

  private Provider<NearbyCardPresenter> presenterProvider;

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
      // A null context raises NullPointerException with this message when get() runs, not at
      // build().
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryProvider implements Provider<UserApi> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return provideRepository();
    }

    /**
     * Supplies userApi() typed as UserApi. A null throws NullPointerException with the
     * message below.
     */
    public UserApi provideRepository() {
      return Preconditions.checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TopicModule listModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks TopicModule first and then AppComponent. Example: with neither set, the exception
     * text is "com.norvitix.emore.di.provider.TopicModule must be set".
     */
    public FragmentInjector15 build() {
      if (listModule == null) {
        throw new IllegalStateException(TopicModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ListFragmentComponent(this);
    }

    /**
     * Null throws NullPointerException right away. Setting it twice keeps the latest module.
     */
    public Builder listModule(TopicModule listModule) {
      this.listModule = Preconditions.checkNotNull(listModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
