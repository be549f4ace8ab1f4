/*
 * Handles the update info that UpdatePresenter delivers by showing a fixed string resource as a
 * toast, without reading any field of the response.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.UpdateInfo;
import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.ui.view.ActivityContextView;
import com.norvitix.lib.toast.ToastUtils;

public class UpdateInfoPresenter extends UpdatePresenter {

    private Context context;

    public UpdateInfoPresenter(Context context, UpdateApi api, ActivityContextView view) {
        super(context, view, api);
        this.context = context;
    }

    @Override
    protected void onUpdateInfo(UpdateInfo response) {
        ToastUtils.show(context, R.string.et);
    }
}
