package com.norvitix.emore.service.manager;

import com.norvitix.emore.presenter.PublishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the publishing presenter of a ConnectionManager from its provider.
 */
public final class ConnectionManagerMembersInjector implements MembersInjector<ConnectionManager> {
    private final Provider<PublishPresenter> presenterProvider;

    public ConnectionManagerMembersInjector(Provider<PublishPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConnectionManager> createMembersInjector(Provider<PublishPresenter> presenterProvider) {
        return new ConnectionManagerMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConnectionManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
