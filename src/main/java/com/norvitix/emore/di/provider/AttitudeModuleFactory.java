/*
 * Dagger Factory that yields AddressContract objects by fetching a Context, AttitudeApi,
 * UnreadMessageApi and UnReadMessageDataSource from four providers and calling
 * AttitudeModule.provideAttitude with them. All five collaborators are final and set once in the
 * constructor, so one factory always builds through the same module and therefore the same id and
 * view. Each get call creates a new presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AttitudeModuleFactory implements Factory<AddressContract> {
  private final AttitudeModule module;
  private final Provider<Context> contextProvider;

  private final Provider<AttitudeApi> taskDataProvider;

  private final Provider<UnreadMessageApi> attitudeDataProvider;

  private final Provider<UnReadMessageDataSource> attitudeRepoProvider;

  public AttitudeModuleFactory(
      AttitudeModule module,
      Provider<Context> contextProvider,
      Provider<AttitudeApi> taskDataProvider,
      Provider<UnreadMessageApi> attitudeDataProvider,
      Provider<UnReadMessageDataSource> attitudeRepoProvider) {
    // These null checks depend on assertions being enabled at runtime; without them a null is kept
    // and fails later in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert taskDataProvider != null;
    this.taskDataProvider = taskDataProvider;
    assert attitudeDataProvider != null;
    this.attitudeDataProvider = attitudeDataProvider;
    assert attitudeRepoProvider != null;
    this.attitudeRepoProvider = attitudeRepoProvider;
  }

  public static Factory<AddressContract> create(
      AttitudeModule module,
      Provider<Context> contextProvider,
      Provider<AttitudeApi> taskDataProvider,
      Provider<UnreadMessageApi> attitudeDataProvider,
      Provider<UnReadMessageDataSource> attitudeRepoProvider) {
    return new AttitudeModuleFactory(
        module, contextProvider, taskDataProvider, attitudeDataProvider, attitudeRepoProvider);
  }

  @Override public AddressContract get() {
    // Provider values are fetched in the order the module expects. A null return from
    // provideAttitude becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAttitude(contextProvider.get(), taskDataProvider.get(), attitudeDataProvider.get(), attitudeRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
