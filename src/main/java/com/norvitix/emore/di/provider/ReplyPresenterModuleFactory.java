/*
 * Adapts ReplyPresenterModule to Dagger's Factory interface for MentionPresenter. It holds the
 * module and six providers, one for each providePresenter parameter. Each get() draws one value
 * from every provider and hands them to the module, which adds its stored id and view. Because
 * nothing is cached, only the providers decide whether two presenters share a dependency.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.MentionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds MentionPresenter from the module and the injected sources.
 */
public final class ReplyPresenterModuleFactory implements Factory<MentionPresenter> {
  /**
   * Shared by every get(), so all presenters from this factory get the same id and view.
   */
  private final ReplyPresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> dataSourceProvider;

  private final Provider<StatusDataSource> presenterHostProvider;

  private final Provider<AttitudeApi> repositoryProvider;

  private final Provider<UnreadMessageApi> itemProvider;

  private final Provider<UnReadMessageDataSource> schedulerProvider;

  public ReplyPresenterModuleFactory(
      ReplyPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider,
      Provider<UnreadMessageApi> itemProvider,
      Provider<UnReadMessageDataSource> schedulerProvider) {
    // Assertions are ignored unless enabled at run time. In that default case a null argument is
    // stored and triggers a NullPointerException only when get() reaches it.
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
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * All six providers are asked on every get(), in providePresenter's parameter order. Each get() builds
   * a new presenter.
   */
  @Override
  public MentionPresenter get() {
    // A null result is rejected with the given message
    return Preconditions.checkNotNull(
        module.providePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            presenterHostProvider.get(),
            repositoryProvider.get(),
            itemProvider.get(),
            schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the same seven arguments in the same order. Each
   * provider has a distinct type argument, so a swapped pair is a compile error rather than a
   * miswired presenter.
   */
  public static Factory<MentionPresenter> create(
      ReplyPresenterModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> presenterHostProvider,
      Provider<AttitudeApi> repositoryProvider,
      Provider<UnreadMessageApi> itemProvider,
      Provider<UnReadMessageDataSource> schedulerProvider) {
    return new ReplyPresenterModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        presenterHostProvider,
        repositoryProvider,
        itemProvider,
        schedulerProvider);
  }
}
