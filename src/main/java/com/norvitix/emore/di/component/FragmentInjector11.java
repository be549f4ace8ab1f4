/*
 * Declares one inject method that accepts a SimpleListFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.SimpleListFragment;

public interface FragmentInjector11 {
    void inject(SimpleListFragment simpleListFragment);
}
