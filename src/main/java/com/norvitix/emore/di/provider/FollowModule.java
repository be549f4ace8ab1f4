/*
 * Stores a numeric id and an UnreadMessageView. Each call combines them with a caller-supplied
 * UnReadMessageDataSource to build a new UnreadMessagePresenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.UnreadMessagePresenter;
import com.norvitix.emore.ui.view.UnreadMessageView;

public class FollowModule {

    private long id;
    private UnreadMessageView adapter;

    public FollowModule(long id, UnreadMessageView adapter) {
        this.id = id;
        this.adapter = adapter;
    }

    /**
     * The presenter receives the id first, the data source second and the view last.
     */
    UnreadMessagePresenter newFollowPresenter(UnReadMessageDataSource bridge) {
        return new UnreadMessagePresenter(id, bridge, this.adapter);
    }

}
