/*
 * Declares one inject method that accepts an InjectedPageFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.InjectedPageFragment;

public interface FragmentInjector7 {
    void inject(InjectedPageFragment fragment);
}
