/*
 * Supplies the Context stored in an AppModule, re-reading it on every get() without caching, and
 * throws NullPointerException with a descriptive message when the module holds null.
 */
package com.norvitix.emore.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule appModule;

  public ContextFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<Context> create(AppModule appModule) {
    return new ContextFactory(appModule);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        appModule.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
