/*
 * Builds the graph that fills a ThemeFragment's dependencies. From a ShareModule and an
 * AppComponent, initialize makes a provider for the AppComponent's Context and passes it with the
 * module to ShareModuleFactory to obtain an AccountPresenter. It caches that presenter with
 * DoubleCheck. The members injector built from the cached provider gives every ThemeFragment
 * injected through one component the same presenter, and inject just delegates to it.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ShareModule;
import com.norvitix.emore.di.feature.provider.ShareModuleFactory;
import com.norvitix.emore.ui.fragment.ThemeFragment;
import com.norvitix.emore.ui.fragment.ThemeFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerFragmentInjectorComponent implements ThemeFragmentInjector {
  private MembersInjector<ThemeFragment> fragmentInjector;

  private Provider<Context> contextProvider;

  /**
   * Cached after the first get, and its factory is given only the Context provider, with no API
   * service.
   */
  private Provider<com.norvitix.emore.presenter.AccountPresenter> presenterProvider;

  private DaggerFragmentInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * contextProvider must be assigned before ShareModuleFactory.create, which is given its value at
   * that moment.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        new com.norvitix.emore.di.component.DaggerFragmentInjectorComponent.ContextFactory(builder.appComponent);

    this.presenterProvider =
        DoubleCheck.provider(ShareModuleFactory.create(builder.shareModule, contextProvider));

    this.fragmentInjector = ThemeFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ThemeFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ShareModule shareModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when shareModule or appComponent was not supplied. Otherwise it
     * builds a component that has read the builder's fields once.
     */
    public ThemeFragmentInjector build() {
      if (shareModule == null) {
        throw new IllegalStateException(ShareModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentInjectorComponent(this);
    }

    /**
     * A null module throws NullPointerException immediately.
     */
    public Builder shareModule(ShareModule shareModule) {
      this.shareModule = Preconditions.checkNotNull(shareModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads the Context from the AppComponent on every get, and a null result raises
   * NullPointerException with the message below.
   */
  private static class ContextFactory implements Provider<Context> {
    private final AppComponent appComponent;

    ContextFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
