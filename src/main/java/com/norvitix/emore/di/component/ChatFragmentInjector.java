/*
 * Contract for filling the dependencies of the ChatFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.ChatFragment;

public interface ChatFragmentInjector {

    public void inject(ChatFragment fragment);
}
