/*
 * Holds the status id and the screen's view so that a comment presenter can be built for them once
 * CommentPublishPresenterFactory supplies the context, comment API and draft store; each call
 * shares the same id and view.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.CommentPublishPresenter;
import com.norvitix.emore.ui.view.RefreshView;

/**
 * The presenter of a comment on the status id, for the comment screen view.
 */
public class CommentModule {

    private final long id;
    private final RefreshView view;

    public CommentModule(long id, RefreshView view) {
        this.id = id;
        this.view = view;
    }

    CommentPublishPresenter providePresenter(Context context, CommentApi commentApi, DraftDataSource draftStore) {
        return new CommentPublishPresenter(context, id, commentApi, draftStore, view);
    }
}
