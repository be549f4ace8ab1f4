/*
 * Builds the objects injected into EditUserInfoActivity. EditUserInfoComponentBuilder must receive
 * an EditUserInfoModule and an AppComponent before build() succeeds. initialize() adapts three
 * AppComponent lookups into providers: Context, UserApi and UserDataSource. It passes them with
 * the module to EditUserInfoPresenterFactory and wraps the result in DoubleCheck. inject() uses
 * that one wrapped provider, so all activities injected through one component share one
 * EditUserInfoPresenter.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.provider.EditUserInfoPresenterFactory;
import com.norvitix.emore.presenter.impl.EditUserInfoPresenter;
import com.norvitix.emore.ui.activity.EditUserInfoActivity;
import com.norvitix.emore.ui.activity.EditUserInfoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class EditUserInfoComponent implements EditUserInfoActivityInjector {
  private Provider<Context> contextProvider;

  private Provider<UserApi> userInfoRepoProvider;

  private Provider<UserDataSource> accountProvider;

  /**
   * The single cached presenter provider; editUserInfoInjector is its only reader.
   */
  private Provider<EditUserInfoPresenter> userInfoServiceProvider;

  private MembersInjector<EditUserInfoActivity> editUserInfoInjector;

  private EditUserInfoComponent(EditUserInfoComponentBuilder builder) {
    // Runs only with assertions enabled. build(), the sole caller, always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static EditUserInfoComponentBuilder builder() {
    return new EditUserInfoComponentBuilder();
  }

  private void initialize(final EditUserInfoComponentBuilder builder) {

    // The three providers are created before EditUserInfoPresenterFactory.create(), because that
    // call is given these fields. Reordering would pass null.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.userInfoRepoProvider = new UserInfoRepoProvider(builder.appComponent);

    this.accountProvider = new AccountProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.userInfoServiceProvider =
        DoubleCheck.provider(
            EditUserInfoPresenterFactory.create(
                builder.editUserInfoModule, contextProvider, userInfoRepoProvider, accountProvider));

    // Takes userInfoServiceProvider after it has been wrapped, so the injector hands out the
    // cached presenter and not a freshly created one per injection.
    this.editUserInfoInjector = EditUserInfoActivity_MembersInjector.create(userInfoServiceProvider);
  }

  @Override
  public void inject(EditUserInfoActivity activity) {
    // Fills the activity's injected members through editUserInfoInjector. Each call with another
    // activity reuses the same presenter.
    editUserInfoInjector.injectMembers(activity);
  }

  /**
   * Gathers the module and AppComponent. Both setters return this for chaining, and the last value
   * set is used.
   */
  public static final class EditUserInfoComponentBuilder {
    private com.norvitix.emore.di.provider.EditUserInfoModule editUserInfoModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private EditUserInfoComponentBuilder() { }

    public EditUserInfoActivityInjector build() {
      // The module is checked first, so if neither input was set the exception names
      // EditUserInfoModule.
      if (editUserInfoModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.EditUserInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EditUserInfoComponent(this);
    }

    public EditUserInfoComponentBuilder editUserInfoModule(com.norvitix.emore.di.provider.EditUserInfoModule editUserInfoModule) {
      // A null module is refused right away with NullPointerException, so build() sees either a
      // real module or none.
      this.editUserInfoModule = checkNotNull(editUserInfoModule);
      return this;
    }

    public EditUserInfoComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls appComponent.context() afresh on each get(). A null value throws NullPointerException
   * with the message shown.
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
   * Supplies the UserApi through appComponent.userApi(), queried on each get(). Null is
   * rejected.
   */
  private static class UserInfoRepoProvider implements Provider<UserApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    UserInfoRepoProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return checkNotNull(appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appComponent.userRepository() on each get(). If it returns null, NullPointerException is
   * thrown.
   */
  private static class AccountProvider implements Provider<UserDataSource> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    AccountProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserDataSource get() {
      return checkNotNull(appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
