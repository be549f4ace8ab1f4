/*
 * Supplies PublishPresenter to Dagger from CommentModule2 and five providers. Each get() calls
 * provideCommentPresenter, which reads one value from each provider, passes them to the module's
 * builder and rejects a null result. No instance is kept between calls.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.presenter.PublishPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommentModuleFactory implements Factory<PublishPresenter> {
  private final CommentModule2 module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the StatusApi, the builder's second argument.
   */
  private final Provider<StatusApi> dataSourceProvider;

  /**
   * Yields the CommentApi, the builder's third argument.
   */
  private final Provider<CommentApi> userProvider;

  /**
   * Yields the DraftDataSource, used as the draft store.
   */
  private final Provider<DraftDataSource> bridgeProvider;

  /**
   * Yields the UploadImageResponseDataSource, used as the cache.
   */
  private final Provider<UploadImageResponseDataSource> listenerProvider;

  public CommentModuleFactory(
      CommentModule2 module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<CommentApi> userProvider,
      Provider<DraftDataSource> bridgeProvider,
      Provider<UploadImageResponseDataSource> listenerProvider) {
    // The asserts only run when assertions are enabled. Without them a null provider is kept and
    // first fails inside provideCommentPresenter.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public PublishPresenter get() {
    return provideCommentPresenter();
  }

  /**
   * Static form of the constructor, with the same argument order, typed as the Factory interface.
   */
  public static Factory<PublishPresenter> create(
      CommentModule2 module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<CommentApi> userProvider,
      Provider<DraftDataSource> bridgeProvider,
      Provider<UploadImageResponseDataSource> listenerProvider) {
    return new CommentModuleFactory(
        module,
        contextProvider,
        dataSourceProvider,
        userProvider,
        bridgeProvider,
        listenerProvider);
  }

  public PublishPresenter provideCommentPresenter() {
    // Providers are read in builder order: context, StatusApi, CommentApi, DraftDataSource, then
    // the upload cache. A null presenter raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newCommentPresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            userProvider.get(),
            bridgeProvider.get(),
            listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
