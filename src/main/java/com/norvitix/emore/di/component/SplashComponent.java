/*
 * Injects a SplashActivity with a SplashPresenter that comes only from the SplashModule's factory;
 * no AppComponent is involved. build() demands the module, the constructor runs initialize, and
 * DoubleCheck makes the presenter a one-per-component instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.di.feature.module.SplashModule;
import com.norvitix.emore.di.feature.module.SplashModule_ProvidePresenterFactory;
import com.norvitix.emore.presenter.impl.SplashPresenter;
import com.norvitix.emore.ui.activity.SplashActivity;
import com.norvitix.emore.ui.activity.SplashActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashComponent implements SplashActivityInjector {
  private Provider<SplashPresenter> repositoryProvider;

  private MembersInjector<SplashActivity> presenterProvider;

  private SplashComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The factory takes only the module; DoubleCheck defers its first call until a presenter is
    // requested.
    this.repositoryProvider =
        DoubleCheck.provider(SplashModule_ProvidePresenterFactory.create(builder.module));

    this.presenterProvider =
        SplashActivityMembersInjector.create(
            repositoryProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Delegates to the injector created from the memoized provider.
    presenterProvider.injectMembers(activity);
  }

  public static final class Builder {
    private SplashModule module;

    private Builder() {}

    public Builder module(SplashModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * A null module is already refused by module(); this check covers the case where module() was
     * never called.
     */
    public SplashActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      return new SplashComponent(this);
    }
  }
}
