/*
 * Fills a ChatFragment's presenter when the dependency graph injects it. The provider is kept from
 * create or the constructor, and each injectMembers call rejects a null fragment and then hands
 * the provider to FragmentInjector, which assigns provider.get() to the fragment's presenter
 * field.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.DirectMessageChatPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the conversation's presenter from the provider.
 */
public final class ChatFragmentMembersInjector implements MembersInjector<ChatFragment> {
    private final Provider<DirectMessageChatPresenter> provider;

    public ChatFragmentMembersInjector(Provider<DirectMessageChatPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ChatFragment> create(Provider<DirectMessageChatPresenter> provider) {
        return new ChatFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ChatFragment instance) {
        // A null fragment fails here, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, provider);
    }
}
