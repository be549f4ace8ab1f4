package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.follow.BaseCardListFragment;

/**
 * Injects the presenter of a list of people cards.
 */
public interface FollowFragmentInjector {
    void inject(BaseCardListFragment fragment);
}
