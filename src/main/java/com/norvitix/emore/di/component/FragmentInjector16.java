/*
 * Declares one inject method that accepts a VisibilityPageFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.VisibilityPageFragment;

public interface FragmentInjector16 {
    void inject(VisibilityPageFragment fragment);
}
