package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.RepostPublisher;
import com.norvitix.emore.ui.view.StatusView;

/**
 * The presenter of a repost of the status id, for the repost screen view.
 */
public class RelayStatusActivityModule {

    private final long id;
    private final StatusView view;

    public RelayStatusActivityModule(long id, StatusView view) {
        this.id = id;
        this.view = view;
    }

    RepostPublisher providePresenter(Context context, StatusDataSource statusStore) {
        return new RepostPublisher(context, id, statusStore, view);
    }
}
