/*
 * Wires a QrLoginPresenter into a ScanLoginActivity. Callers set a ScanLoginModule and an
 * AppComponent on the Builder and then call build(), which refuses to go on if either is missing;
 * the constructor then runs initialize once. initialize wraps AppComponent's context() and
 * loginApi() in providers that look them up on each get(), feeds both to the module's presenter
 * factory, and memoizes that factory with DoubleCheck so every inject on this component shares one
 * presenter. inject then hands the activity to the members injector built last in initialize.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ScanLoginModule;
import com.norvitix.emore.di.feature.module.ScanLoginModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.QrLoginPresenter;
import com.norvitix.emore.ui.activity.login.ScanLoginActivity;
import com.norvitix.emore.ui.activity.login.ScanLoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScanLoginComponent implements ScanLoginActivityInjector {
  private Provider<Context> contextProvider;

  private Provider<LoginApi> entityProvider;

  /**
   * Memoized by DoubleCheck: the first get() asks the module's factory for a presenter, and later
   * calls from any thread return that same instance.
   */
  private Provider<QrLoginPresenter> repositoryProvider;

  private MembersInjector<ScanLoginActivity> presenterProvider;

  private ScanLoginComponent(Builder builder) {
    // This is only checked when the JVM runs with assertions enabled; the private constructor is
    // reached only from Builder.build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider =
        new ContextProvider(builder.appComponent);

    this.entityProvider =
        new AppComponentProvider(builder.appComponent);

    // Must come after the two providers above: the factory captures the field values at this
    // point, so reordering would hand it null providers.
    this.repositoryProvider =
        DoubleCheck.provider(ScanLoginModule_ProvidePresenterFactory.create(builder.module, contextProvider, entityProvider));

    this.presenterProvider =
        ScanLoginActivity_MembersInjector.create(
            repositoryProvider);
  }

  @Override
  public void inject(ScanLoginActivity activity) {
    presenterProvider.injectMembers(activity);
  }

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

  private static class AppComponentProvider implements Provider<LoginApi> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginApi get() {
      // Returns whatever loginApi() yields, under the same null rule as ContextProvider.
      return Preconditions.checkNotNull(
          appComponent.loginApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ScanLoginModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A null module fails here with NullPointerException rather than later in build().
     */
    public Builder module(ScanLoginModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns the interface type. The setters already reject null, so the checks below only catch
     * a setter that was never called.
     */
    public ScanLoginActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(ScanLoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ScanLoginComponent(this);
    }
  }
}
