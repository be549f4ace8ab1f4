/*
 * Fixes a user id and a refreshable comment view. It builds a CommentPresenter for that user from
 * the injected comment and unread message APIs plus the unread message store.
 */
package com.norvitix.emore.di.feature.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.CommentPresenter;
import com.norvitix.emore.ui.view.RefreshableView;

/**
 * The comments the user uid has received, shown on view.
 */
public class CommentModule {

    private final long uid;
    private final RefreshableView<Comment> view;

    public CommentModule(long uid, RefreshableView<Comment> view) {
        this.uid = uid;
        this.view = view;
    }

    /**
     * Declared to return AddressContract, so CommentPresenter must be a subtype of it and callers
     * see only that contract. It is package-private and reached through CommentModuleFactory.
     */
    AddressContract providePresenter(Context context, CommentApi commentApi, UnreadMessageApi unreadMessageApi,
                                     UnReadMessageDataSource unReadMessageDataSource) {
        return new CommentPresenter(context, uid, commentApi, unreadMessageApi, unReadMessageDataSource, view);
    }
}
