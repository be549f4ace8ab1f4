package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.CommentAttitudeContract;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a LongIdFragment. Each injection calls provider.get() again.
 */
public final class LongIdFragment_MembersInjector
        implements MembersInjector<LongIdFragment> {
    private final Provider<CommentAttitudeContract> provider;

    public LongIdFragment_MembersInjector(Provider<CommentAttitudeContract> paramProvider)
    {
        // The assert only runs with assertions enabled. Without them, a null provider fails later,
        // in injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<LongIdFragment> create(Provider<CommentAttitudeContract> paramProvider)
    {
        return new LongIdFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(LongIdFragment paramLongIdFragment)
    {
        if (paramLongIdFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramLongIdFragment.presenter = provider.get();
    }
}
