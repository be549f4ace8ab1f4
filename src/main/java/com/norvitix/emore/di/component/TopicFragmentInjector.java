/*
 * Contract for filling the dependencies of a TopicFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.TopicFragment;

public interface TopicFragmentInjector {

    public void inject(TopicFragment fragment);
}
