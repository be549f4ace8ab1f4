/*
 * Keeps a numeric id and a MessageCountView, both set once in the constructor. It combines them
 * with the context, UserApi and three data sources that the caller passes in, and returns a new
 * MainUserPresenter on each call.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.MainUserPresenter;
import com.norvitix.emore.ui.view.MessageCountView;

public class ArticleModule {

    private long id;

    private MessageCountView adapter;

    public ArticleModule(long id, MessageCountView adapter) {
        this.id = id;
        this.adapter = adapter;
    }

    /**
     * Arguments reach the presenter in this order: context, the stored id, the four caller values,
     * then the stored view.
     */
    MainUserPresenter newArticlePresenter(Context context, UserApi userApi,UserDataSource bridge, DraftDataSource draftDataSource, UnReadMessageDataSource listener) {
        return new MainUserPresenter(context, id, userApi, bridge, draftDataSource, listener, this.adapter);
    }

}
