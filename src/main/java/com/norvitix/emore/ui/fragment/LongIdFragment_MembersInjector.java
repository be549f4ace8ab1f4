/*
 * Sets a LongIdFragment's presenter from a Provider of CommentAttitudeContract. create is a static
 * factory over the constructor. injectMembers throws NullPointerException for a null fragment,
 * otherwise assigning provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.CommentAttitudeContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LongIdFragment_MembersInjector
        implements MembersInjector<LongIdFragment> {
    private final Provider<CommentAttitudeContract> provider;

    public LongIdFragment_MembersInjector(Provider<CommentAttitudeContract> presenterProvider)
    {
        // This check runs only with assertions enabled. Otherwise a null provider is kept and
        // fails when injectMembers calls get.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<LongIdFragment> create(Provider<CommentAttitudeContract> presenterProvider)
    {
        return new LongIdFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LongIdFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
