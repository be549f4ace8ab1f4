/*
 * Dagger Factory for ArticlePresenter that holds a TaskModule and five providers, one per
 * provideTask argument. Each get call asks every provider once, in parameter order from Context to
 * UserDataSource, and lets the module build a new presenter with its stored name and view. The
 * constructor and create take the same arguments; create returns the result typed as a Factory.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ArticlePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskModuleFactory implements Factory<ArticlePresenter> {
  private final TaskModule module;
  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> itemProvider;

  private final Provider<StatusDataSource> handlerProvider;

  private final Provider<AttitudeApi> taskDataProvider;

  private final Provider<UserDataSource> settingsProvider;

  public TaskModuleFactory(
      TaskModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider,
      Provider<UserDataSource> settingsProvider) {
    // Each assert is checked only when Java assertions are enabled; otherwise a null module or
    // provider is stored and first fails inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert taskDataProvider != null;
    this.taskDataProvider = taskDataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<ArticlePresenter> create(
      TaskModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> itemProvider,
      Provider<StatusDataSource> handlerProvider,
      Provider<AttitudeApi> taskDataProvider,
      Provider<UserDataSource> settingsProvider) {
    return new TaskModuleFactory(
        module, contextProvider, itemProvider, handlerProvider, taskDataProvider, settingsProvider);
  }

  @Override public ArticlePresenter get() {
    // Because Java evaluates arguments left to right, the providers run in the order shown. A null
    // from provideTask throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTask(contextProvider.get(), itemProvider.get(), handlerProvider.get(), taskDataProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
