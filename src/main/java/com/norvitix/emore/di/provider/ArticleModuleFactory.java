/*
 * Wraps ArticleModule as a Dagger Factory for MainUserPresenter. The constructor, or the static
 * create shortcut, stores the module and five providers. Each get() calls provideArticlePresenter,
 * which asks every provider for one value, hands them to the module's builder and rejects a null
 * result. Nothing is cached here, so each get() returns whatever the module builds on that call,
 * and for the module shown that is a fresh presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.MainUserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleModuleFactory implements Factory<MainUserPresenter> {
  private final ArticleModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the UserApi, which goes second to the module.
   */
  private final Provider<UserApi> repositoryProvider;

  /**
   * Yields the UserDataSource, which goes third.
   */
  private final Provider<UserDataSource> bridgeProvider;

  /**
   * Yields the DraftDataSource, which goes fourth.
   */
  private final Provider<DraftDataSource> sourceProvider;

  /**
   * Yields the UnReadMessageDataSource, which goes last.
   */
  private final Provider<UnReadMessageDataSource> listenerProvider;

  public ArticleModuleFactory(
      ArticleModule module,
      Provider<Context> contextProvider,
      Provider<UserApi> repositoryProvider,
      Provider<UserDataSource> bridgeProvider,
      Provider<DraftDataSource> sourceProvider,
      Provider<UnReadMessageDataSource> listenerProvider) {
    // Java assert checks only run when assertions are enabled. Without them a null argument is
    // stored silently and only fails later, as a NullPointerException inside
    // provideArticlePresenter.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public MainUserPresenter get() {
    return provideArticlePresenter();
  }

  /**
   * Static form of the constructor, with the same argument order. It returns the Factory
   * interface, so callers depend only on get().
   */
  public static Factory<MainUserPresenter> create(
      ArticleModule module,
      Provider<Context> contextProvider,
      Provider<UserApi> repositoryProvider,
      Provider<UserDataSource> bridgeProvider,
      Provider<DraftDataSource> sourceProvider,
      Provider<UnReadMessageDataSource> listenerProvider) {
    return new ArticleModuleFactory(
        module,
        contextProvider,
        repositoryProvider,
        bridgeProvider,
        sourceProvider,
        listenerProvider);
  }

  public MainUserPresenter provideArticlePresenter() {
    // Providers are read in the builder's parameter order: context, UserApi, UserDataSource,
    // DraftDataSource, UnReadMessageDataSource. If the module returns null, checkNotNull throws a
    // NullPointerException with this message, so null never reaches the injection site.
    return Preconditions.checkNotNull(
        module.newArticlePresenter(
            contextProvider.get(),
            repositoryProvider.get(),
            bridgeProvider.get(),
            sourceProvider.get(),
            listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
