/*
 * Sets PicGridFragment.presenter from a Provider on each injectMembers call and throws
 * NullPointerException for a null fragment.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.CardPicPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PicGridFragmentMembersInjector implements MembersInjector<PicGridFragment> {
    private final Provider<CardPicPresenter> provider;

    public PicGridFragmentMembersInjector(Provider<CardPicPresenter> provider) {
        // Checked only when Java assertions are enabled; a null provider otherwise fails at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<PicGridFragment> create(Provider<CardPicPresenter> provider) {
        return new PicGridFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(PicGridFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
