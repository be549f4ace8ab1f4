/*
 * Dagger Factory that produces ActivityCallback instances. Each get call takes one StatusApi,
 * UserApi, UserDataSource and GroupApi from its providers and hands them to
 * ActivityModule2.provideActivity. The module and the four providers are fixed at construction.
 * Because the providers are asked again on every call, each get builds a new presenter through the
 * same module.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ActivityCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityModuleFactory implements Factory<ActivityCallback> {
  private final ActivityModule2 module;
  private final Provider<StatusApi> itemProvider;

  private final Provider<UserApi> listenerDataProvider;

  private final Provider<UserDataSource> settingsProvider;

  private final Provider<GroupApi> activityDataProvider;

  public ActivityModuleFactory(
      ActivityModule2 module,
      Provider<StatusApi> itemProvider,
      Provider<UserApi> listenerDataProvider,
      Provider<UserDataSource> settingsProvider,
      Provider<GroupApi> activityDataProvider) {
    // These asserts are checked only when the JVM has assertions enabled; otherwise a null
    // argument is stored silently and fails later inside get.
    assert module != null;
    this.module = module;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert listenerDataProvider != null;
    this.listenerDataProvider = listenerDataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert activityDataProvider != null;
    this.activityDataProvider = activityDataProvider;
  }

  public static Factory<ActivityCallback> create(
      ActivityModule2 module,
      Provider<StatusApi> itemProvider,
      Provider<UserApi> listenerDataProvider,
      Provider<UserDataSource> settingsProvider,
      Provider<GroupApi> activityDataProvider) {
    return new ActivityModuleFactory(module, itemProvider, listenerDataProvider, settingsProvider, activityDataProvider);
  }

  @Override public ActivityCallback get() {
    // Providers are asked left to right, StatusApi first and GroupApi last, which matches
    // provideActivity's parameter order. A null from the module throws a NullPointerException with
    // the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideActivity(itemProvider.get(), listenerDataProvider.get(), settingsProvider.get(), activityDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
