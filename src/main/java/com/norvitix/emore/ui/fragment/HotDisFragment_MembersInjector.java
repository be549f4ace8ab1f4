/*
 * Sets the presenter of a HotDisFragment from a Provider of HotTopicPresenter. create wraps the
 * constructor. injectMembers throws NullPointerException on a null fragment and otherwise assigns
 * provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotTopicPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotDisFragment_MembersInjector
        implements MembersInjector<HotDisFragment> {
    private final Provider<HotTopicPresenter> provider;

    public HotDisFragment_MembersInjector(Provider<HotTopicPresenter> presenterProvider)
    {
        // This check is skipped entirely unless assertions are enabled, and in that case a null
        // provider only fails at injection time.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<HotDisFragment> create(Provider<HotTopicPresenter> presenterProvider)
    {
        return new HotDisFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HotDisFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
