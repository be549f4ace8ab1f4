package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.RepostListFragment;

/**
 * Injection contract: implementations fill the dependencies of the given RepostListFragment.
 */
public interface StatusRepostFragmentInjector {

    public void inject(RepostListFragment fragment);
}
