/*
 * Adapts ChatPresenterModule to Dagger's Factory interface by holding the module plus one Provider
 * per providePresenter parameter. get() pulls a value from each provider and lets the module build
 * the presenter. The static create method is only a shorthand for the constructor, so each call
 * yields a separate factory over the same module.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.MapCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds MapCallback from the module and the injected sources.
 */
public final class ChatPresenterModuleFactory implements Factory<MapCallback> {
  private final ChatPresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> dataSourceProvider;

  private final Provider<StatusDataSource> presenterHostProvider;

  private final Provider<AttitudeApi> repositoryProvider;

  public ChatPresenterModuleFactory(
      ChatPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // as is and only surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert presenterHostProvider != null;
    this.presenterHostProvider = presenterHostProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * All four providers are asked on every get(), in providePresenter's parameter order. Each get()
   * builds a new presenter.
   */
  @Override
  public MapCallback get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            presenterHostProvider.get(),
            repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each provider has its own type argument, so passing them in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public static Factory<MapCallback> create(
      ChatPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider) {
    return new ChatPresenterModuleFactory(
        module, contextProvider, dataSourceProvider, presenterHostProvider, repositoryProvider);
  }
}
