package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.PublishPresenter2;
import com.norvitix.emore.ui.view.FinishView;

/**
 * The presenter of the screen that writes a new status; extendString travels with what it sends.
 */
public class PublishStatusActivityModule {

    private final String extendString;
    private final FinishView view;

    public PublishStatusActivityModule(String extendString, FinishView view) {
        this.extendString = extendString;
        this.view = view;
    }

    PublishPresenter2 providePresenter(Context context, DraftDataSource draftStore) {
        return new PublishPresenter2(context, extendString, view, draftStore);
    }
}
