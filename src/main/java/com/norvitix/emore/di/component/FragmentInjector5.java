/*
 * Declares one inject method that accepts a SectionFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.section.SectionFragment;

public interface FragmentInjector5 {
  void inject(SectionFragment fragment);
}
