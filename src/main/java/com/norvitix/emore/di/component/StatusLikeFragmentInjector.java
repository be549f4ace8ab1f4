package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.StatusLikeFragment;

/**
 * Injection contract: implementations fill the dependencies of the given StatusLikeFragment.
 */
public interface StatusLikeFragmentInjector {

    public void inject(StatusLikeFragment fragment);
}
