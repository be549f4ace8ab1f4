/*
 * Adapts TimelinePresenterModule to a Factory of StatusAttitudePresenter. Each get() draws one
 * AttitudeApi from the held provider and has the module build a presenter, which is not kept;
 * create only calls the constructor.
 */
package com.norvitix.emore.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.presenter.impl.StatusAttitudePresenter;

import javax.inject.Provider;

/**
 * Builds a new StatusAttitudePresenter from the module on every get().
 */
public final class TimelinePresenterModuleFactory implements Factory<StatusAttitudePresenter> {
  private final TimelinePresenterModule module;

  private final Provider<AttitudeApi> repositoryProvider;

  public TimelinePresenterModuleFactory(
      TimelinePresenterModule module, Provider<AttitudeApi> repositoryProvider) {
    // Checked only when assertions are enabled. Otherwise a null is stored and the first get()
    // fails with a NullPointerException.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StatusAttitudePresenter get() {
    // checkNotNull rejects a null result with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatusAttitudePresenter> create(
      TimelinePresenterModule module, Provider<AttitudeApi> repositoryProvider) {
    return new TimelinePresenterModuleFactory(module, repositoryProvider);
  }
}
