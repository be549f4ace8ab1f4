package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.ListFragment;

/**
 * Injection contract: implementations fill the dependencies of the given ListFragment.
 */
public interface ListFragmentInjector {

    void inject(ListFragment listFragment);
}
