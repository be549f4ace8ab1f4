/*
 * Supplies HotStatusPresenter to Dagger from MessageModule and four providers. Each get() calls
 * provideMessagePresenter, which reads one value from each provider, passes them to the module and
 * rejects a null result. Nothing is cached between calls.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.HotStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageModuleFactory implements Factory<HotStatusPresenter> {
  private final MessageModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the StatusApi, passed second.
   */
  private final Provider<StatusApi> dataSourceProvider;

  /**
   * Yields the StatusDataSource, passed third.
   */
  private final Provider<StatusDataSource> messageProvider;

  /**
   * Yields the AttitudeApi, passed last.
   */
  private final Provider<AttitudeApi> repositoryProvider;

  public MessageModuleFactory(
      MessageModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> messageProvider,
      Provider<AttitudeApi> repositoryProvider) {
    // Checked only when assertions are enabled. Without them a null is stored and fails later, on
    // get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HotStatusPresenter get() {
    return provideMessagePresenter();
  }

  /**
   * Static form of the constructor, same argument order, returned as the Factory interface.
   */
  public static Factory<HotStatusPresenter> create(
      MessageModule module,
      Provider<Context> contextProvider,
      Provider<StatusApi> dataSourceProvider,
      Provider<StatusDataSource> messageProvider,
      Provider<AttitudeApi> repositoryProvider) {
    return new MessageModuleFactory(
        module, contextProvider, dataSourceProvider, messageProvider, repositoryProvider);
  }

  public HotStatusPresenter provideMessagePresenter() {
    // Providers are read once per call in the order context, StatusApi, StatusDataSource,
    // AttitudeApi. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newMessagePresenter(
            contextProvider.get(),
            dataSourceProvider.get(),
            messageProvider.get(),
            repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
