/*
 * Builds the objects injected into CptCodeVerifyDialogActivity. CptCodeVerifyComponentBuilder
 * requires a CptCodeVerifyModule and an AppComponent before build() will construct the component.
 * initialize() turns AppComponent's Context, LoginApi and DraftDataSource into providers and feeds
 * them, with the module, to CptPresenterFactory. The result is wrapped in DoubleCheck, so a single
 * CptPresenter backs every inject() call made on one component instance.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.di.provider.CptPresenterFactory;
import com.norvitix.emore.presenter.CptPresenter;
import com.norvitix.emore.ui.activity.CptCodeVerifyDialogActivity;
import com.norvitix.emore.ui.activity.CptCodeVerifyDialogActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class CptCodeVerifyComponent implements CptCodeVerifyDialogActivityInjector {
  private Provider<LoginApi> verifyProvider;

  private Provider<DraftDataSource> accountProvider;

  private Provider<Context> contextProvider;

  /**
   * Single cached presenter source; dialogInjector reads from it on each injection.
   */
  private Provider<CptPresenter> verifyServiceProvider;

  private MembersInjector<CptCodeVerifyDialogActivity> dialogInjector;

  private CptCodeVerifyComponent(CptCodeVerifyComponentBuilder builder) {
    // Enabled only with JVM assertions. Since the constructor is private and called solely from
    // build(), builder is never null here.
    assert builder != null;
    initialize(builder);
  }

  public static CptCodeVerifyComponentBuilder builder() {
    return new CptCodeVerifyComponentBuilder();
  }

  private void initialize(final CptCodeVerifyComponentBuilder builder) {

    // The providers must exist before CptPresenterFactory.create() is called, because that call
    // receives the provider fields themselves. Swapping the order would hand it null references.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.verifyProvider = new VerifyProvider(builder.appComponent);

    this.accountProvider = new AccountProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.verifyServiceProvider =
        DoubleCheck.provider(
            CptPresenterFactory.create(
                builder.cptCodeVerifyModule, contextProvider, verifyProvider, accountProvider));

    // Created last, because it needs the already wrapped verifyServiceProvider rather than the raw
    // factory. Two dialogs injected through this component then share one CptPresenter.
    this.dialogInjector = CptCodeVerifyDialogActivity_MembersInjector.create(verifyServiceProvider);
  }

  @Override
  public void inject(CptCodeVerifyDialogActivity activity) {
    // Fills the dialog's injected members from dialogInjector. Calling it before the activity uses
    // those members is the caller's responsibility.
    dialogInjector.injectMembers(activity);
  }

  /**
   * Accumulates the module and AppComponent. Each setter returns the builder for chaining, and
   * repeated calls overwrite the earlier value.
   */
  public static final class CptCodeVerifyComponentBuilder {
    private com.norvitix.emore.di.provider.CptCodeVerifyModule cptCodeVerifyModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private CptCodeVerifyComponentBuilder() { }

    public CptCodeVerifyDialogActivityInjector build() {
      // With neither input set, this first check fires, so the error names CptCodeVerifyModule
      // rather than AppComponent.
      if (cptCodeVerifyModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.CptCodeVerifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CptCodeVerifyComponent(this);
    }

    public CptCodeVerifyComponentBuilder cptCodeVerifyModule(com.norvitix.emore.di.provider.CptCodeVerifyModule cptCodeVerifyModule) {
      // Null is refused here with a NullPointerException. The IllegalStateException in build()
      // therefore means only that the setter was never called.
      this.cptCodeVerifyModule = checkNotNull(cptCodeVerifyModule);
      return this;
    }

    public CptCodeVerifyComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get() asks appComponent.context() anew, and a null result raises NullPointerException
   * with the given message.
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
   * Supplies the LoginApi through appComponent.loginApi(), queried on each get(). Null is
   * rejected.
   */
  private static class VerifyProvider implements Provider<LoginApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    VerifyProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginApi get() {
      return checkNotNull(appComponent.loginApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each get() asks appComponent.draftRepository() anew. A null result raises
   * NullPointerException.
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
