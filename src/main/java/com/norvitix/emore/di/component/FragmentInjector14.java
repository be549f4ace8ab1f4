/*
 * Declares one inject method that accepts a ChatFragmentInjection instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.ChatFragmentInjection;

public interface FragmentInjector14 {
    void inject(ChatFragmentInjection chatFragmentInjection);
}
