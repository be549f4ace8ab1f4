package com.norvitix.emore.presenter;

import android.app.Activity;

import com.norvitix.emore.bean.UpdateInfo;

/**
 * What the update dialog's buttons do.
 */
public interface UpdateInstaller {

    void installUpdate(Activity activity, UpdateInfo updateInfo);

    /**
     * Asks again later.
     */
    void snoozeUpdate();
}
