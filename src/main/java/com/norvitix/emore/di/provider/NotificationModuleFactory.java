/*
 * Supplies DevicePresenter to Dagger from NotificationModule and a StatusApi provider. Each get()
 * calls provideNotificationPresenter, which reads one StatusApi and rejects a null presenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.DevicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationModuleFactory implements Factory<DevicePresenter> {
  private final NotificationModule module;

  private final Provider<StatusApi> dataSourceProvider;

  public NotificationModuleFactory(
      NotificationModule module, Provider<StatusApi> dataSourceProvider) {
    // The asserts only check when assertions are enabled. Otherwise a null fails first inside
    // provideNotificationPresenter.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DevicePresenter get() {
    return provideNotificationPresenter();
  }

  public static Factory<DevicePresenter> create(
      NotificationModule module, Provider<StatusApi> dataSourceProvider) {
    return new NotificationModuleFactory(module, dataSourceProvider);
  }

  public DevicePresenter provideNotificationPresenter() {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.newNotificationPresenter(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
