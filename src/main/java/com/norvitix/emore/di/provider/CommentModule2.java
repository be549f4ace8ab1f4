/*
 * Keeps a StopServiceCallback and a PublishView. It combines them with a caller-supplied context,
 * the status and comment APIs, a draft store and an upload-response cache to build a new
 * PublishPresenter on each call.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.presenter.PublishPresenter;
import com.norvitix.emore.service.StopServiceCallback;
import com.norvitix.emore.ui.view.PublishView;

public class CommentModule2 {

    private StopServiceCallback service;
    private PublishView view;

    public CommentModule2(StopServiceCallback service, PublishView view) {
        this.view = view;
        this.service = service;
    }

    /**
     * The presenter takes the stored service second and the stored view last. The five caller
     * arguments are therefore split around the module's own state, not simply added after it.
     */
    PublishPresenter newCommentPresenter(Context context, StatusApi statusApi, CommentApi commentApi, DraftDataSource draftStore, UploadImageResponseDataSource cache) {
        return new PublishPresenter(context, this.service, statusApi, commentApi, draftStore, cache, this.view);
    }

}
