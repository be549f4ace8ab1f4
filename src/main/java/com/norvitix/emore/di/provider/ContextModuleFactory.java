/*
 * Dagger Factory for UpdateInfoPresenter that pairs a ContextModule with providers for Context and
 * UpdateApi. Each get call pulls one of each, Context first, and lets the module construct a new
 * presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.presenter.UpdateInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextModuleFactory implements Factory<UpdateInfoPresenter> {
  private final ContextModule module;
  private final Provider<Context> contextProvider;

  private final Provider<UpdateApi> modelProvider;

  public ContextModuleFactory(
      ContextModule module,
      Provider<Context> contextProvider,
      Provider<UpdateApi> modelProvider) {
    // These assertions guard against null arguments only when enabled; otherwise nulls are stored
    // as given.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public static Factory<UpdateInfoPresenter> create(
      ContextModule module,
      Provider<Context> contextProvider,
      Provider<UpdateApi> modelProvider) {
    return new ContextModuleFactory(module, contextProvider, modelProvider);
  }

  @Override public UpdateInfoPresenter get() {
    // A null from provideContext is rejected with a NullPointerException carrying this message
    // rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideContext(contextProvider.get(), modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
