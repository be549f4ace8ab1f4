/*
 * Declares a single inject method that takes a CommentListFragment.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.comments.CommentListFragment;

public interface FragmentInjector {

    void inject(CommentListFragment fragment);
}
