/*
 * Contract for filling the dependencies of a FriendVisibilityFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.visibility.FriendVisibilityFragment;

public interface FriendVisibilityFragmentInjector {

    public void inject(FriendVisibilityFragment fragment);
}
