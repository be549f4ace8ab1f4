/*
 * Assigns a HotWordFragment's presenter from a Provider of HotWordPresenter. create is a static
 * factory. injectMembers rejects a null fragment with NullPointerException, then sets presenter to
 * provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotWordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotWordFragment_MembersInjector
        implements MembersInjector<HotWordFragment> {
    private final Provider<HotWordPresenter> provider;

    public HotWordFragment_MembersInjector(Provider<HotWordPresenter> presenterProvider)
    {
        // This only checks when assertions are enabled, so a null provider otherwise surfaces as
        // an error inside injectMembers.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<HotWordFragment> create(Provider<HotWordPresenter> presenterProvider)
    {
        return new HotWordFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HotWordFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
