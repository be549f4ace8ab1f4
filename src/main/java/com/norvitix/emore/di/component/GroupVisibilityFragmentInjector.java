/*
 * Contract for filling the dependencies of a GroupVisibilityFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.GroupVisibilityFragment;

public interface GroupVisibilityFragmentInjector {

    public void inject(GroupVisibilityFragment fragment);
}
