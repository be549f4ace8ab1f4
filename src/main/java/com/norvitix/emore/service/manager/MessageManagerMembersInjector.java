package com.norvitix.emore.service.manager;

import com.norvitix.emore.presenter.ServicePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the message sender's presenter from the provider.
 */
public final class MessageManagerMembersInjector implements MembersInjector<MessageManager> {
    private final Provider<ServicePresenter> provider;

    public MessageManagerMembersInjector(Provider<ServicePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MessageManager> create(Provider<ServicePresenter> provider) {
        return new MessageManagerMembersInjector(provider);
    }

    @Override
    public void injectMembers(MessageManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
