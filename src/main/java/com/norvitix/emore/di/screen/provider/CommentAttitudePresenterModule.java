/*
 * Holds one status id and one comment view, and builds the presenter for that pair.
 */
package com.norvitix.emore.di.screen.provider;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.CommentAttitudeContract;
import com.norvitix.emore.presenter.CommentListPresenter;
import com.norvitix.emore.ui.view.CommentPagedView;

/**
 * The presenter of the comments of one status.
 */
public class CommentAttitudePresenterModule {

    private final long statusId;
    private final CommentPagedView view;

    public CommentAttitudePresenterModule(long statusId, CommentPagedView view) {
        this.statusId = statusId;
        this.view = view;
    }

    /**
     * Each call builds a new CommentListPresenter from the status id and view fixed at
     * construction and the CommentApi passed in.
     */
    CommentAttitudeContract providePresenter(CommentApi commentApi, StatusDataSource statusDataSource) {
        return new CommentListPresenter(statusId, commentApi, view);
    }
}
