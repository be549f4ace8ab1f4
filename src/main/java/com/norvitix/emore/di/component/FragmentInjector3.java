/*
 * Declares one inject method that accepts an InjectedChildFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.InjectedChildFragment;

public interface FragmentInjector3 {
    void inject(InjectedChildFragment fragment);
}
