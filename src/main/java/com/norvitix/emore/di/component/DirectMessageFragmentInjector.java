/*
 * Contract for filling the dependencies of a DirectMessageFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.DirectMessageFragment;

public interface DirectMessageFragmentInjector {

    public void inject(DirectMessageFragment fragment);
}
