/*
 * Injection contract: implementations fill the dependencies of the given TimelineFragment.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.TimelineFragment;

public interface AtFragmentInjector {

    void inject(TimelineFragment fragment);
}
