/*
 * Dagger Factory that creates DirectMessageChatPresenter instances by combining a TimelineModule,
 * which holds the two ids and the view, with providers for Context, MessageApi,
 * MessageAttachInfoDataSource, UserApi and UserDataSource. All six references are final and set in
 * the constructor. Each get call fetches one value from every provider and lets the module build a
 * fresh presenter, so no presenter is cached here.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.DirectMessageChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TimelineModuleFactory implements Factory<DirectMessageChatPresenter> {
  private final TimelineModule module;
  private final Provider<Context> contextProvider;

  /**
   * Supplies the MessageApi passed as provideTimeline's second argument.
   */
  private final Provider<MessageApi> serviceDataProvider;

  private final Provider<MessageAttachInfoDataSource> timelineRepoProvider;

  private final Provider<UserApi> listenerDataProvider;

  private final Provider<UserDataSource> settingsProvider;

  public TimelineModuleFactory(
      TimelineModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> serviceDataProvider,
      Provider<MessageAttachInfoDataSource> timelineRepoProvider,
      Provider<UserApi> listenerDataProvider,
      Provider<UserDataSource> settingsProvider) {
    // These asserts run only with assertions enabled; without them a null is stored as given and
    // fails when get first uses it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serviceDataProvider != null;
    this.serviceDataProvider = serviceDataProvider;
    assert timelineRepoProvider != null;
    this.timelineRepoProvider = timelineRepoProvider;
    assert listenerDataProvider != null;
    this.listenerDataProvider = listenerDataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<DirectMessageChatPresenter> create(
      TimelineModule module,
      Provider<Context> contextProvider,
      Provider<MessageApi> serviceDataProvider,
      Provider<MessageAttachInfoDataSource> timelineRepoProvider,
      Provider<UserApi> listenerDataProvider,
      Provider<UserDataSource> settingsProvider) {
    return new TimelineModuleFactory(
        module, contextProvider, serviceDataProvider, timelineRepoProvider, listenerDataProvider, settingsProvider);
  }

  @Override public DirectMessageChatPresenter get() {
    // Providers are queried left to right to match provideTimeline's parameters. If the module
    // returns null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTimeline(contextProvider.get(), serviceDataProvider.get(), timelineRepoProvider.get(), listenerDataProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
