/*
 * Declares one inject method that accepts a LongIdFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.LongIdFragment;

public interface FragmentInjector10 {
    void inject(LongIdFragment longIdFragment);
}
