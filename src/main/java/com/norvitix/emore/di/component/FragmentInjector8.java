/*
 * Declares one inject method that accepts a StringIdFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.StringIdFragment;

public interface FragmentInjector8 {
    void inject(StringIdFragment stringIdFragment);
}
