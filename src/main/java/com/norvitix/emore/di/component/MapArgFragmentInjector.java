/*
 * Contract for filling the dependencies of a MapArgFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.MapArgFragment;

public interface MapArgFragmentInjector {

    public void inject(MapArgFragment fragment);
}
