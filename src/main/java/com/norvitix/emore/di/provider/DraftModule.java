/*
 * Holds the drafts page view and builds a drafts presenter from the context, draft store and
 * status store that DraftPresenterFactory passes in, giving each new presenter the same view.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.DraftPresenter;
import com.norvitix.emore.ui.view.DraftView;

/**
 * The presenter of the drafts page.
 */
public class DraftModule {

    private final DraftView view;

    public DraftModule(DraftView view) {
        this.view = view;
    }

    DraftPresenter providePresenter(Context context, DraftDataSource draftStore, StatusDataSource statusStore) {
        return new DraftPresenter(context, draftStore, statusStore, view);
    }
}
