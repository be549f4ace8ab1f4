/*
 * Declares inject for the CardListFragment in the ui.fragment.cards package.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.cards.CardListFragment;

public interface FragmentInjector15 {
    void inject(CardListFragment cardListFragment);
}
