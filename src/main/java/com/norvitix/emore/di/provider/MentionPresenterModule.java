/*
 * Stores an id and a paged status view and builds a RepostPresenter from them and an injected
 * StatusApi, passing the id first and the view last.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.RepostPresenter;
import com.norvitix.emore.ui.view.StatusPagedView;

public class MentionPresenterModule {

    private long id;
    private StatusPagedView view;

    public MentionPresenterModule(long id, StatusPagedView view) {
        this.id = id;
        this.view = view;
    }

    RepostPresenter providePresenter(StatusApi dataSource) {
        return new RepostPresenter(id, dataSource, view);
    }

}
