/*
 * Declares one inject method that accepts a HotWordFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.HotWordFragment;

public interface FragmentInjector13 {
    void inject(HotWordFragment hotWordFragment);
}
