/*
 * Supplies messages tab presenters. The factory stores a FragmentAtModule with providers of the
 * context, message API and unread message source. get() resolves all three and returns the
 * presenter the module builds, so each presenter gets whatever the providers yield at that call.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.RecentContactPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the messages tab's presenter from the module and the injected sources.
 */
public final class FragmentAtModuleFactory implements Factory<RecentContactPresenter> {
  private final FragmentAtModule module;
  private final Provider<Context> contextProvider;
  private final Provider<MessageApi> messageApiProvider;
  private final Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider;

  public FragmentAtModuleFactory(FragmentAtModule module, Provider<Context> contextProvider,
      Provider<MessageApi> messageApiProvider, Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    // The asserts check for null only when assertions are enabled; otherwise a null is kept and
    // throws later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert messageApiProvider != null;
    this.messageApiProvider = messageApiProvider;
    assert unReadMessageDataSourceProvider != null;
    this.unReadMessageDataSourceProvider = unReadMessageDataSourceProvider;
  }

  public static Factory<RecentContactPresenter> create(FragmentAtModule module, Provider<Context> contextProvider,
      Provider<MessageApi> messageApiProvider, Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider) {
    return new FragmentAtModuleFactory(module, contextProvider, messageApiProvider, unReadMessageDataSourceProvider);
  }

  @Override
  public RecentContactPresenter get() {
    // No result is cached: the providers are resolved on each call and a fresh presenter is built,
    // and a null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(contextProvider.get(), messageApiProvider.get(), unReadMessageDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
