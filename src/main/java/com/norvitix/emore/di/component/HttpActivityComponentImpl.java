/*
 * Supplies HttpActivity with a ShortUrlPresenter built from the AppComponent's shortUrlApi() and
 * urlInfoRepository(). A Builder collects a StatusListModule and the AppComponent, and build()
 * checks both before running initialize. initialize puts each AppComponent value behind a
 * null-checking provider, passes both with the module to StatusListModuleFactory and caches the
 * resulting presenter with DoubleCheck. inject() then hands an activity to the members injector
 * that reads that cached presenter.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.StatusListModule;
import com.norvitix.emore.di.provider.StatusListModuleFactory;
import com.norvitix.emore.presenter.ShortUrlPresenter;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.HttpActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HttpActivityComponentImpl implements HttpActivityInjector {
  /**
   * This field holds the ShortUrlApi provider and the next holds the UrlInfoDataSource provider;
   * go by the generic types when rewiring.
   */
  private Provider<ShortUrlApi> accountRepositoryProvider;

  private Provider<UrlInfoDataSource> accountServiceProvider;

  private Provider<ShortUrlPresenter> shortUrlPresenterProvider;

  private MembersInjector<HttpActivity> httpActivityMembersInjector;

  private HttpActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.accountRepositoryProvider = new AccountRepositoryProvider(builder.appComponent);

    this.accountServiceProvider = new AccountServiceProvider(builder.appComponent);

    // The factory gets the module, then the ShortUrlApi provider, then the UrlInfoDataSource
    // provider; DoubleCheck keeps the first ShortUrlPresenter, so two activities injected by one
    // component share it.
    this.shortUrlPresenterProvider =
        DoubleCheck.provider(
            StatusListModuleFactory.create(
                builder.module, accountRepositoryProvider, accountServiceProvider));

    this.httpActivityMembersInjector =
        HttpActivity_MembersInjector.create(shortUrlPresenterProvider);
  }

  @Override
  public void inject(HttpActivity httpActivity) {
    // Each call fills the given activity from the same cached presenter provider.
    httpActivityMembersInjector.injectMembers(httpActivity);
  }

  public static final class Builder {
    private StatusListModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setModule(StatusListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * A repeated call replaces the earlier AppComponent; null is refused immediately with
     * NullPointerException.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If neither setter ran, the StatusListModule message is thrown, since that check comes first.
     */
    public HttpActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(StatusListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HttpActivityComponentImpl(this);
    }
  }

  private static class AccountRepositoryProvider implements Provider<ShortUrlApi> {
    private final AppComponent appComponent;

    AccountRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Calls shortUrlApi() on each get(); a null result throws NullPointerException with
     * this message.
     */
    @Override
    public ShortUrlApi get() {
      return Preconditions.checkNotNull(appComponent.shortUrlApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * UrlInfoDataSource is read from urlInfoRepository() on each get(); null throws
   * NullPointerException rather than reaching the presenter factory.
   */
  private static class AccountServiceProvider implements Provider<UrlInfoDataSource> {
    private final AppComponent appComponent;

    AccountServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UrlInfoDataSource get() {
      return Preconditions.checkNotNull(appComponent.urlInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
