/*
 * Adapts FollowPresenterModule to Dagger's Factory interface by keeping the module and three
 * providers that match providePresenter's parameters. Each get() pulls one value from each
 * provider and has the module assemble a new presenter. create is a static alias for the
 * constructor.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UnReadMessageJobPresenter from the module and the injected sources.
 */
public final class FollowPresenterModuleFactory implements Factory<UnReadMessageJobPresenter> {
  private final FollowPresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UnreadMessageApi> dataSourceProvider;

  private final Provider<UnReadMessageDataSource> repositoryProvider;

  public FollowPresenterModuleFactory(
      FollowPresenterModule module,
      Provider<Context> contextProvider,
      Provider<UnreadMessageApi> dataSourceProvider,
      Provider<UnReadMessageDataSource> repositoryProvider) {
    // Java assertions are disabled by default, so these checks usually do nothing and a null
    // argument surfaces only on the first get(), as a NullPointerException.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The three providers are asked on every get(), in parameter order. Each get() builds a new
   * presenter.
   */
  @Override
  public UnReadMessageJobPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(), dataSourceProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory per call. Two factories built over the same module give presenters that
   * share that module's id and view.
   */
  public static Factory<UnReadMessageJobPresenter> create(
      FollowPresenterModule module,
      Provider<Context> contextProvider,
      Provider<UnreadMessageApi> dataSourceProvider,
      Provider<UnReadMessageDataSource> repositoryProvider) {
    return new FollowPresenterModuleFactory(
        module, contextProvider, dataSourceProvider, repositoryProvider);
  }
}
