/*
 * Builds the wiring that gives PicGridFragment instances a CardPicPresenter through a members
 * injector. A caller gets a Builder from newBuilder(), sets both the FavoritePresenterModule and
 * the AppComponent, then calls build(). build() runs initialize, which puts a StatusApi provider
 * over the AppComponent, passes it with the module to FavoritePresenterModuleFactory, wraps the
 * result in DoubleCheck and hands that to the members injector that inject() uses. Every
 * PicGridFragment injected through one component therefore shares one presenter.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.FavoritePresenterModule;
import com.norvitix.emore.di.provider.FavoritePresenterModuleFactory;
import com.norvitix.emore.presenter.CardPicPresenter;
import com.norvitix.emore.ui.fragment.PicGridFragment;
import com.norvitix.emore.ui.fragment.PicGridFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BindFragmentComponentImpl implements PicGridFragmentInjector {
  private Provider<StatusApi> statusApiProvider;

  private Provider<CardPicPresenter> cardPicPresenterProvider;

  private MembersInjector<PicGridFragment> picGridFragmentMembersInjector;

  private BindFragmentComponentImpl(Builder builder) {
    // Runs only when assertions are enabled; the private constructor is called only from build(),
    // which passes a non-null this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This ContextProvider yields a StatusApi, read from statusApi() on each get().
    this.statusApiProvider = new ContextProvider(builder.appComponent);

    // DoubleCheck keeps the first presenter the factory returns, so later get() calls, and so
    // later inject() calls, reuse that instance while this component is held.
    this.cardPicPresenterProvider =
        DoubleCheck.provider(FavoritePresenterModuleFactory.create(builder.module, statusApiProvider));

    this.picGridFragmentMembersInjector = PicGridFragmentMembersInjector.create(cardPicPresenterProvider);
  }

  @Override
  public void inject(PicGridFragment PicGridFragment) {
    // Each call places the same cached CardPicPresenter into the given fragment; nothing is reset
    // between fragments.
    picGridFragmentMembersInjector.injectMembers(PicGridFragment);
  }

  public static final class Builder {
    private FavoritePresenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder favoritePresenterModule(FavoritePresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must have run first; since each setter already rejects null, these checks only
     * catch a missing call, and the module check runs first, so with neither set the message names
     * FavoritePresenterModule.
     */
    public PicGridFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(FavoritePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new BindFragmentComponentImpl(this);
    }
  }

  /**
   * Keeps only the AppComponent reference, so nothing is read from it at build time and a failing
   * statusApi() surfaces only when get() is called.
   */
  private static class ContextProvider implements Provider<StatusApi> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from statusApi() becomes a NullPointerException here rather than a null
     * StatusApi.
     */
    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(appComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
