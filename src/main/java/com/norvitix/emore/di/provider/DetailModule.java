/*
 * Stores an Activity, a keyword, a position and a CardView2 at construction. It combines them with
 * four caller-supplied data sources to build a new CardListPresenter2, which callers see only as
 * an ActivityCallback.
 */
package com.norvitix.emore.di.provider;

import android.app.Activity;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.presenter.CardListPresenter2;
import com.norvitix.emore.ui.view.CardView2;

public class DetailModule {

    private String keyword;
    private int position;
    private CardView2 adapter;
    private Activity activity;

    public DetailModule(Activity activity, String keyword, int position, CardView2 adapter) {
        this.adapter = adapter;
        this.keyword = keyword;
        this.position = position;
        this.activity = activity;
    }

    /**
     * The concrete presenter receives activity, keyword and position first, then StatusApi,
     * UserApi, UserDataSource and GroupApi, and the view last. Only the interface type is
     * returned.
     */
    ActivityCallback newDetailPresenter(StatusApi statusApi, UserApi userApi
                                    ,UserDataSource userDataSource, GroupApi groupApi) {
        return new CardListPresenter2(activity, keyword, position,
                    statusApi, userApi, userDataSource, groupApi, this.adapter);
    }

}
