/*
 * Declares one inject method that accepts an InjectedFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.InjectedFragment;

public interface FragmentInjector2 {
    void inject(InjectedFragment fragment);
}
