package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.CommentReplaysFragment;

/**
 * Injection contract: implementations fill the dependencies of the given CommentReplaysFragment.
 */
public interface ProfileFragmentInjector {

    void inject(CommentReplaysFragment fragment);
}
