/*
 * Declares one inject method that accepts a MeFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.MeFragment;

public interface MeFragmentInjector {
  void inject(MeFragment meFragment);
}
