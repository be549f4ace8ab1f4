/*
 * Contract for filling the dependencies of a SearchUserFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.SearchUserFragment;

public interface SearchUserFragmentInjector {

    public void inject(SearchUserFragment fragment);
}
