/*
 * Stores an id and a job view and builds an UnReadMessageJobPresenter from them plus an injected
 * context and two unread message sources. The id goes in right after the context, and the view
 * goes last.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;
import com.norvitix.emore.ui.view.JobView;

public class FollowPresenterModule {

    private long id;
    private JobView view;

    public FollowPresenterModule(long id, JobView view) {
        this.id = id;
        this.view = view;
    }

    UnReadMessageJobPresenter providePresenter(Context context , UnreadMessageApi dataSource, UnReadMessageDataSource repository) {
        return new UnReadMessageJobPresenter(context, id, dataSource, repository, view);
    }

}
