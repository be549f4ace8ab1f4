/*
 * Stores an id and a paged picture view and builds a CardPicPresenter from them and an injected
 * StatusApi, with the id first and the data source last.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CardPicPresenter;
import com.norvitix.emore.ui.view.PicPagedView;

public class FavoritePresenterModule {

    private long id;
    private PicPagedView view;

    public FavoritePresenterModule(long id, PicPagedView view) {
        this.id = id;
        this.view = view;
    }

    CardPicPresenter providePresenter( StatusApi dataSource) {
        return new CardPicPresenter(id, view, dataSource);
    }

}
