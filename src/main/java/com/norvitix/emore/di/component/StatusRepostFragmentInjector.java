package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.StatusRepostFragment;

/**
 * Injection contract: implementations fill the dependencies of the given StatusRepostFragment.
 */
public interface StatusRepostFragmentInjector {

    public void inject(StatusRepostFragment fragment);
}
