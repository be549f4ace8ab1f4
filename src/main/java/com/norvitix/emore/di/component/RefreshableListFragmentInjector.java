/*
 * Contract for filling the dependencies of a RefreshableListFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.comments.RefreshableListFragment;

public interface RefreshableListFragmentInjector {

    public void inject(RefreshableListFragment fragment);
}
