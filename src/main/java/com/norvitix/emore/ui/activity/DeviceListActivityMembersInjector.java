/*
 * Dagger MembersInjector for the device list screen, which hands the DevicePresenter provider to
 * FragmentInjector.injectPresenter instead of setting a field itself.
 */
package com.norvitix.emore.ui.activity;

import com.norvitix.emore.presenter.DevicePresenter;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceListActivityMembersInjector implements MembersInjector<DeviceListActivity> {
  private final Provider<DevicePresenter> devicePresenterProvider;

  public DeviceListActivityMembersInjector(Provider<DevicePresenter> devicePresenterProvider) {
    // Checked only when Java assertions are enabled.
    assert devicePresenterProvider != null;
    this.devicePresenterProvider = devicePresenterProvider;
  }

  public static MembersInjector<DeviceListActivity> create(
      Provider<DevicePresenter> devicePresenterProvider) {
    return new DeviceListActivityMembersInjector(devicePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceListActivity instance) {
    if (instance == null) {
      // Injecting into null is rejected at once rather than failing inside the helper.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, so the helper decides when get is called.
    FragmentInjector.injectPresenter(instance, devicePresenterProvider);
  }
}
