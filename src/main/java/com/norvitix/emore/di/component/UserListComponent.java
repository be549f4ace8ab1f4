package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.provider.DraftPresenterFactory;
import com.norvitix.emore.presenter.DraftPresenter;
import com.norvitix.emore.ui.fragment.UserListFragment;
import com.norvitix.emore.ui.fragment.UserListFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Implements FragmentInjector2 by injecting UserListFragment with a DraftPresenter.
 * DraftPresenterFactory builds that presenter from a UserListModule, a Context, a DraftDataSource
 * and a StatusDataSource.
 */
public final class UserListComponent implements FragmentInjector2 {
  private Provider<DraftDataSource> accountProvider;

  private Provider<StatusDataSource> listRepoProvider;

  private Provider<Context> contextProvider;

  private Provider<DraftPresenter> listServiceProvider;

  private MembersInjector<UserListFragment> listFragmentInjector;

  private UserListComponent(UserListComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static UserListComponentBuilder builder() {
    return new UserListComponentBuilder();
  }

  private void initialize(final UserListComponentBuilder builder) {

    // These three providers must be assigned before DraftPresenterFactory.create, which takes the
    // fields as they stand at that call. Moving one below it would pass null.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.accountProvider = new AccountProvider(builder.appComponent);

    this.listRepoProvider = new ListRepoProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.listServiceProvider =
        a.a.a_2.a(
            DraftPresenterFactory.create(
                builder.userListModule, contextProvider, accountProvider, listRepoProvider));

    // This follows listServiceProvider, whose current value the injector keeps.
    this.listFragmentInjector = UserListFragment_MembersInjector.create(listServiceProvider);
  }

  @Override
  public void inject(UserListFragment fragment) {
    listFragmentInjector.injectMembers(fragment);
  }

  public static final class UserListComponentBuilder {
    private com.norvitix.emore.di.provider.UserListModule userListModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private UserListComponentBuilder() { }

    /**
     * userListModule and appComponent are both required. The module is checked first, so it is the
     * one named when both are missing.
     */
    public FragmentInjector2 build() {
      if (userListModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.UserListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserListComponent(this);
    }

    public UserListComponentBuilder userListModule(com.norvitix.emore.di.provider.UserListModule userListModule) {
      // Null is rejected immediately with a NullPointerException. A repeated call replaces the
      // earlier module.
      this.userListModule = checkNotNull(userListModule);
      return this;
    }

    public UserListComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads appComponent.context() on every get(). A null result becomes a NullPointerException with
   * the message below.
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
   * Supplies the StatusDataSource through appComponent.statusRepository(), queried on each get().
   * Null is rejected.
   */
  private static class ListRepoProvider implements Provider<StatusDataSource> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    ListRepoProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatusDataSource get() {
      return checkNotNull(appComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the DraftDataSource through appComponent.draftRepository(), queried on each get().
   * Null is rejected.
   */
  private static class AccountProvider implements Provider<DraftDataSource> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    AccountProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DraftDataSource get() {
      return checkNotNull(appComponent.draftRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
