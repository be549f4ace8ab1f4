/*
 * Contract for filling the dependencies of a FollowersFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.follow.FollowersFragment;

public interface FollowersFragmentInjector {

    public void inject(FollowersFragment fragment);
}
