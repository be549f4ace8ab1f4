package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.presenter.PublishPresenter;
import com.norvitix.emore.service.StopServiceCallback;
import com.norvitix.emore.ui.view.PublishView;

/**
 * Holds the service callback and view shared by every presenter built here.
 */
public class CommentModule2 {

    private StopServiceCallback service;
    private PublishView adapter;

    public CommentModule2(StopServiceCallback service, PublishView adapter) {
        this.adapter = adapter;
        this.service = service;
    }

    PublishPresenter newCommentPresenter(Context context, StatusApi dataSource, CommentApi user, DraftDataSource bridge, UploadImageResponseDataSource listener) {
        // The service goes second and the view last; the injected arguments keep the method's
        // order.
        return new PublishPresenter(context, this.service, dataSource, user, bridge, listener, this.adapter);
    }

}
