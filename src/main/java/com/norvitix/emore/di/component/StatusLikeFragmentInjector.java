package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.AttitudeListFragment;

/**
 * Injection contract: implementations fill the dependencies of the given AttitudeListFragment.
 */
public interface StatusLikeFragmentInjector {

    public void inject(AttitudeListFragment fragment);
}
