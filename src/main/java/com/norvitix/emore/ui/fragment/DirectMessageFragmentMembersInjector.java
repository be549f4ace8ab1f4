/*
 * Sets DirectMessageFragment.presenter from the given Provider, calling get() once per
 * injectMembers call, so whether fragments share a presenter depends on that provider. A null
 * fragment throws NullPointerException instead of being skipped.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.DirectMessagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DirectMessageFragmentMembersInjector implements MembersInjector<DirectMessageFragment> {
    private final Provider<DirectMessagePresenter> provider;

    public DirectMessageFragmentMembersInjector(Provider<DirectMessagePresenter> provider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails later at
        // get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DirectMessageFragment> create(Provider<DirectMessagePresenter> provider) {
        return new DirectMessageFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(DirectMessageFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
