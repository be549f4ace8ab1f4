/*
 * Declares two overloaded inject methods, one taking CardFragment and one taking TopicFragment2.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.CardFragment;
import com.norvitix.emore.ui.fragment.TopicFragment2;

public interface FragmentInjector4 {
    void inject(CardFragment cardFragment);

    void inject(TopicFragment2 topicFragment);
}
