/*
 * Stores a query string and an AvatarView. Each call combines them with a caller-supplied Context
 * to build a new ImagePresenter, passing the query before the view.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.presenter.ImagePresenter;
import com.norvitix.emore.ui.view.AvatarView;

public class SearchModule {

    private String query;
    private AvatarView adapter;

    public SearchModule(String query, AvatarView adapter) {
        this.adapter = adapter;
        this.query = query;
    }

    ImagePresenter newSearchPresenter(Context context) {
        return new ImagePresenter(context, query, adapter);
    }

}
