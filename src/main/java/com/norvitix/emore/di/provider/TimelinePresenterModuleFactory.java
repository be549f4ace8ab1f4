package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.presenter.impl.StatusAttitudePresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<StatusAttitudePresenter> through an
 * unchecked conversion.
 */
public final class TimelinePresenterModuleFactory implements b_2 {
  private final TimelinePresenterModule module;

  private final a_2<AttitudeApi> repositoryProvider;

  public TimelinePresenterModuleFactory(
      TimelinePresenterModule module, a_2<AttitudeApi> repositoryProvider) {
    // The null checks take effect only with assertions enabled.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call builds a new presenter, and nothing is cached.
   */
  public StatusAttitudePresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(repositoryProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<StatusAttitudePresenter> create(
      TimelinePresenterModule module, a_2<AttitudeApi> repositoryProvider) {
    return new TimelinePresenterModuleFactory(module, repositoryProvider);
  }
}
