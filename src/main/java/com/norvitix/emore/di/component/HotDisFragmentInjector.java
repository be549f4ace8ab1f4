/*
 * Declares one inject method that accepts a HotDisFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.HotDisFragment;

public interface HotDisFragmentInjector {
  void inject(HotDisFragment HomeFragment);
}
