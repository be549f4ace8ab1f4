package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.presenter.FloorCommentContract;
import com.norvitix.emore.presenter.FloorCommentPresenter;
import com.norvitix.emore.ui.view.CommentWrapView;

/**
 * The presenter of a comment floor: the comments under rootId (a status, or a first comment),
 * opened at targetId (0 for the top).
 */
public class ProfileFragmentModule {

    private final long rootId;
    private final long targetId;
    private final CommentWrapView view;

    public ProfileFragmentModule(long rootId, long targetId, CommentWrapView view) {
        this.rootId = rootId;
        this.targetId = targetId;
        this.view = view;
    }

    FloorCommentContract providePresenter(CommentApi commentApi) {
        return new FloorCommentPresenter(rootId, targetId, 0, commentApi, view);
    }
}
