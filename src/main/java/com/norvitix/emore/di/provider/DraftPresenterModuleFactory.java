package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import com.norvitix.emore.presenter.ImageSharePresenter;

/**
 * This is a raw implementation. create() exposes it as b_2<ImageSharePresenter> through an
 * unchecked conversion.
 */
public final class DraftPresenterModuleFactory implements b_2 {
  private final DraftPresenterModule module;

  public DraftPresenterModuleFactory(DraftPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No a_2 is consulted. Each call builds a new presenter from the module's stored values alone.
   */
  public ImageSharePresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b_2<ImageSharePresenter> create(DraftPresenterModule module) {
    return new DraftPresenterModuleFactory(module);
  }
}
