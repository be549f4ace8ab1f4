package com.norvitix.emore.di.provider;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.MentionPresenter;

import javax.a.a_2;

/**
 * This is a raw implementation. create() exposes it as b_2<MentionPresenter> through an unchecked
 * conversion.
 */
public final class ReplyPresenterModuleFactory implements b_2 {
  private final ReplyPresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<StatusApi> dataSourceProvider;

  private final a_2<StatusDataSource> presenterHostProvider;

  private final a_2<AttitudeApi> repositoryProvider;

  private final a_2<UnreadMessageApi> itemProvider;

  private final a_2<UnReadMessageDataSource> schedulerProvider;

  public ReplyPresenterModuleFactory(
      ReplyPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider,
      a_2<UnreadMessageApi> itemProvider,
      a_2<UnReadMessageDataSource> schedulerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, inside get().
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
   * All six b() calls run on every get(), in providePresenter's parameter order. Each get() builds
   * a new presenter.
   */
  public MentionPresenter get() {
    // c_2.a rejects a null result with the given message
    return c_2.a(
        module.providePresenter(
            contextProvider.b(),
            dataSourceProvider.b(),
            presenterHostProvider.b(),
            repositoryProvider.b(),
            itemProvider.b(),
            schedulerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This delegates to get(), so both entry points share the null check.
   */
  @Override
  public Object b() {
    return get();
  }

  public static b_2<MentionPresenter> create(
      ReplyPresenterModule module,
      a_2<Context> contextProvider,
      a_2<StatusApi> dataSourceProvider,
      a_2<StatusDataSource> presenterHostProvider,
      a_2<AttitudeApi> repositoryProvider,
      a_2<UnreadMessageApi> itemProvider,
      a_2<UnReadMessageDataSource> schedulerProvider) {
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
