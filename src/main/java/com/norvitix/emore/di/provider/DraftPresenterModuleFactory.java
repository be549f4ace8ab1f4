package com.norvitix.emore.di.provider;

import com.norvitix.emore.presenter.ImageSharePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a new presenter per get() from the module's stored values alone.
 */
public final class DraftPresenterModuleFactory implements Factory<ImageSharePresenter> {
  private final DraftPresenterModule module;

  public DraftPresenterModuleFactory(DraftPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageSharePresenter get() {
    // A null result is rejected with the given message.
    return Preconditions.checkNotNull(
        module.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageSharePresenter> create(DraftPresenterModule module) {
    return new DraftPresenterModuleFactory(module);
  }
}
