/*
 * Contract for filling the dependencies of a DraftFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.DraftFragment;

public interface DraftFragmentInjector {

    public void inject(DraftFragment fragment);
}
