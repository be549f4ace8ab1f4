/*
 * Contract for filling the dependencies of a StatusVisibilityFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;

public interface StatusVisibilityFragmentInjector {

    public void inject(StatusVisibilityFragment fragment);
}
