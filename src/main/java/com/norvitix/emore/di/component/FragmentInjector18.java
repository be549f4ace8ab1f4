/*
 * Declares one inject method for MyCommentListFragment, named by its full type.
 */
package com.norvitix.emore.di.component;

public interface FragmentInjector18 {
    void inject(com.norvitix.emore.ui.fragment.comments.MyCommentListFragment myCommentListFragment);
}
