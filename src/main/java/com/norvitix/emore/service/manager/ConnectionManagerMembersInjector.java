package com.norvitix.emore.service.manager;

import com.norvitix.emore.presenter.PublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the publishing presenter of a ConnectionManager from its provider.
 */
public final class ConnectionManagerMembersInjector implements MembersInjector<ConnectionManager> {
    private final Provider<PublishPresenter> presenterProvider;

    private ConnectionManagerMembersInjector(Provider<PublishPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConnectionManager> createMembersInjector(Provider<PublishPresenter> presenterProvider) {
        return new ConnectionManagerMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConnectionManager instance) {
        instance.presenter = presenterProvider.get();
    }
}
