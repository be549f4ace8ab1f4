/*
 * Contract for filling the dependencies of a PublicVisibilityFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.PublicVisibilityFragment;

public interface PublicVisibilityFragmentInjector {

    public void inject(PublicVisibilityFragment fragment);
}
