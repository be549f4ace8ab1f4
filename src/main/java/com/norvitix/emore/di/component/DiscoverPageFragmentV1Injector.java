/*
 * Declares one inject method that accepts a DiscoverPageFragmentV1 instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.DiscoverPageFragmentV1;

public interface DiscoverPageFragmentV1Injector {
  void inject(DiscoverPageFragmentV1 fragment);
}
