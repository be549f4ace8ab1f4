package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.follow.CommonFollowListFragment;

/**
 * Injects dependencies into a CommonFollowListFragment instance supplied by the caller.
 */
public interface FragmentInjector17 {
    void inject(CommonFollowListFragment fragment);
}
