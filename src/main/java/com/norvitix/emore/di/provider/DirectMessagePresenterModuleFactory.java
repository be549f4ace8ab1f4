/*
 * Adapts DirectMessagePresenterModule to Dagger's Factory interface for DirectMessagePresenter. It
 * stores the module and five providers, one per providePresenter parameter. get() draws one value
 * from each provider and forwards them to the module, so the providers decide whether the
 * presenter receives fresh or shared dependencies. No presenter is kept between calls.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.DirectMessagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds DirectMessagePresenter from the module and the injected sources.
 */
public final class DirectMessagePresenterModuleFactory
    implements Factory<DirectMessagePresenter> {
  /**
   * The one module instance is reused by every get(), so all presenters built here receive the
   * same view.
   */
  private final DirectMessagePresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MessageApi> dataSourceProvider;

  private final Provider<MessageAttachInfoDataSource> presenterHostProvider;

  private final Provider<UnreadMessageApi> repositoryProvider;

  private final Provider<UnReadMessageDataSource> schedulerProvider;

  public DirectMessagePresenterModuleFactory(
      DirectMessagePresenterModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> dataSourceProvider,
      Provider<MessageAttachInfoDataSource> presenterHostProvider,
      Provider<UnreadMessageApi> repositoryProvider,
      Provider<UnReadMessageDataSource> schedulerProvider) {
    // Assertions are off unless enabled at run time, so in normal runs a null here is accepted and
    // only shows up as a NullPointerException when get() first dereferences it.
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
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * All five providers are asked on every get(), in providePresenter's parameter order. Each
   * get() builds a new presenter.
   */
  @Override
  public DirectMessagePresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            presenterHostProvider.get(),
            repositoryProvider.get(),
            schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, with the arguments passed straight through in the same
   * order. Every call returns a new factory, though all of them share the module passed in.
   */
  public static Factory<DirectMessagePresenter> create(
      DirectMessagePresenterModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> dataSourceProvider,
      Provider<MessageAttachInfoDataSource> presenterHostProvider,
      Provider<UnreadMessageApi> repositoryProvider,
      Provider<UnReadMessageDataSource> schedulerProvider) {
    return new DirectMessagePresenterModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        presenterHostProvider,
        repositoryProvider,
        schedulerProvider);
  }
}
