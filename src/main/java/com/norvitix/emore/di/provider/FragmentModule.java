/*
 * Holds the user id and the list view of comments that mention that user. It builds the presenter
 * for them from the context, comment API, unread message API and unread message source that
 * PresenterFactory gives it.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.MentionCommentPresenter;
import com.norvitix.emore.ui.view.RefreshableView;

/**
 * The comments that mention the user uid, shown on view.
 */
public class FragmentModule {

    private final long uid;
    private final RefreshableView<Comment> view;

    public FragmentModule(long uid, RefreshableView<Comment> view) {
        this.uid = uid;
        this.view = view;
    }

    /**
     * Declared as returning AddressContract although it builds a MentionCommentPresenter, so
     * callers see only the contract type.
     */
    AddressContract providePresenter(Context context, CommentApi commentApi, UnreadMessageApi unreadMessageApi,
                                     UnReadMessageDataSource unReadMessageDataSource) {
        return new MentionCommentPresenter(context, uid, commentApi, unreadMessageApi, unReadMessageDataSource, view);
    }
}
