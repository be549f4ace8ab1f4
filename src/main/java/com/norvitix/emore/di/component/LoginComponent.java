/*
 * Builds the objects injected into EMoreLoginActivity. LoginComponentBuilder requires a
 * LoginModule and an AppComponent, and build() checks both. initialize() wraps AppComponent's
 * Context and LoginApi as providers, passes them with the module to LoginPresenterFactory, and
 * caches the result through DoubleCheck. inject() fills each login activity from that one
 * provider.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.di.provider.LoginPresenterFactory;
import com.norvitix.emore.presenter.LoginPresenter;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class LoginComponent implements EMoreLoginActivityInjector {
  private Provider<Context> contextProvider;

  private Provider<LoginApi> configProvider;

  /**
   * The cached presenter provider; loginActivityInjector reads it for each injection, so all
   * injected activities share one LoginPresenter.
   */
  private Provider<LoginPresenter> loginServiceProvider;

  private MembersInjector<EMoreLoginActivity> loginActivityInjector;

  private LoginComponent(LoginComponentBuilder builder) {
    // Checked only with assertions enabled; build() always supplies a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  private void initialize(final LoginComponentBuilder builder) {

    // Both providers are set before LoginPresenterFactory.create(), which takes these fields as
    // arguments and would receive null if they were set later.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.configProvider = new ConfigProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.loginServiceProvider =
        DoubleCheck.provider(LoginPresenterFactory.create(builder.loginModule, contextProvider, configProvider));

    // Built from the wrapped provider rather than the raw factory, so a second injected activity
    // gets the same presenter.
    this.loginActivityInjector = EMoreLoginActivity_MembersInjector.create(loginServiceProvider);
  }

  @Override
  public void inject(EMoreLoginActivity activity) {
    // Fills the activity's injected members in place through loginActivityInjector.
    loginActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs; each setter returns the builder, and a later call replaces an earlier
   * value.
   */
  public static final class LoginComponentBuilder {
    private com.norvitix.emore.di.provider.LoginModule loginModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private LoginComponentBuilder() { }

    public EMoreLoginActivityInjector build() {
      // The module is checked first, so with both inputs missing the error names LoginModule.
      if (loginModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoginComponent(this);
    }

    public LoginComponentBuilder loginModule(com.norvitix.emore.di.provider.LoginModule loginModule) {
      // A null module fails here with NullPointerException instead of in build().
      this.loginModule = checkNotNull(loginModule);
      return this;
    }

    public LoginComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads appComponent.context() on each get() and throws NullPointerException with this message
   * if the value is null.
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
   * Supplies the LoginApi through appComponent.loginApi(), looked up on each get(). Null
   * is rejected.
   */
  private static class ConfigProvider implements Provider<LoginApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    ConfigProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginApi get() {
      return checkNotNull(appComponent.loginApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
