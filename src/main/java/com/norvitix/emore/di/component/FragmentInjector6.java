/*
 * Declares one inject method that accepts a VisibilityFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.VisibilityFragment;

public interface FragmentInjector6 {
    void inject(VisibilityFragment fragment);
}
