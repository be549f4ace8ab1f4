/*
 * Declares inject for the CardListFragment in ui.fragment, not ui.fragment.cards.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.CardListFragment;

public interface FragmentInjector12 {
    void inject(CardListFragment cardListFragment);
}
