package com.norvitix.emore.ui.fragment;

import javax.inject.Provider;

/**
 * Sets the presenter of a fragment from its provider; the fragments' members injectors call it.
 */
public final class FragmentInjector {

    private FragmentInjector() {
    }

    public static <P> void injectPresenter(BaseFragment<P> instance, Provider<? extends P> provider) {
        instance.presenter = provider.get();
    }
}
