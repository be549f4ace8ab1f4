/*
 * Holds the status id, the id of the comment being replied to and the view. It builds a reply
 * presenter from the context, comment API and draft store that its factory passes in.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.PublishCommentPresenter;
import com.norvitix.emore.ui.view.RefreshView;

/**
 * The reply to the comment commentId of the status statusId, written on view.
 */
public class ReplyCommentActivityModule {

    private final long statusId;
    private final long commentId;
    private final RefreshView view;

    public ReplyCommentActivityModule(long statusId, long commentId, RefreshView view) {
        this.statusId = statusId;
        this.commentId = commentId;
        this.view = view;
    }

    /**
     * Both ids go to the presenter in the order status id, then comment id, so swapping the fields
     * would change which comment gets the reply.
     */
    PublishCommentPresenter providePresenter(Context context, CommentApi commentApi, DraftDataSource draftDataSource) {
        return new PublishCommentPresenter(context, statusId, commentId, commentApi, draftDataSource, view);
    }
}
