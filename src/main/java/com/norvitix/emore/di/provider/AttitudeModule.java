/*
 * Stores a long id and a RefreshableView of Attitude items at construction. It uses them, together
 * with an injected Context, AttitudeApi, UnreadMessageApi and UnReadMessageDataSource, to build a
 * new AttitudePresenter exposed as an AddressContract.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.AttitudePresenter;
import com.norvitix.emore.ui.view.RefreshableView;

public class AttitudeModule {

    private RefreshableView <Attitude> attitudes;
    private long attitudeId;

    public AttitudeModule(long taskId, RefreshableView<Attitude> addressView) {
        attitudeId = taskId;
        attitudes = addressView;
    }

    AddressContract provideAttitude(Context context,
                                AttitudeApi taskData,
                                UnreadMessageApi attitudeData,
                                UnReadMessageDataSource attitudeRepo) {
        // The constructor takes the id between the Context and the APIs and the view last. The
        // stored id and view are reused unchanged by every call.
        return new AttitudePresenter(context,
                attitudeId, taskData,
                attitudeData,
                attitudeRepo, attitudes);
    }
}
