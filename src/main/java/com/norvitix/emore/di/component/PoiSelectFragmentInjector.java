/*
 * Declares the single hook through which a PoiSelectFragment receives its dependencies.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.PoiSelectFragment;

public interface PoiSelectFragmentInjector {
   void inject(PoiSelectFragment fragment);
}
