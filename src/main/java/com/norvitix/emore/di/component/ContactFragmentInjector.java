/*
 * Contract for filling the dependencies of the ContactFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.ContactFragment;

public interface ContactFragmentInjector {

    public void inject(ContactFragment fragment);
}
