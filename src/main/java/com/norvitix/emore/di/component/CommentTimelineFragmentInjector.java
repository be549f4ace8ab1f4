/*
 * Contract for filling the dependencies of a CommentTimelineFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.comments.CommentTimelineFragment;

public interface CommentTimelineFragmentInjector {

    public void inject(CommentTimelineFragment fragment);
}
