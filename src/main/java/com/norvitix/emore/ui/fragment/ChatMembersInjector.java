package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.RepostPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills RepostListFragment.presenter from the provider. get() is called on every injectMembers call,
 * and a null instance throws NullPointerException instead of being skipped.
 */
public final class ChatMembersInjector implements MembersInjector<RepostListFragment> {
    private final Provider<RepostPresenter> provider;

    public ChatMembersInjector(Provider<RepostPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<RepostListFragment> create(Provider<RepostPresenter> provider) {
        return new ChatMembersInjector(provider);
    }

    @Override
    public void injectMembers(RepostListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
