package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Process;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.UpdateInfo;
import com.norvitix.emore.presenter.UpdateInstaller;
import com.norvitix.emore.util.DialogUtils;

/**
 * Helpers the screens share.
 */
public class AppUtils {

    /**
     * Closes every screen of the app and ends its process, so the next start reads the settings
     * afresh.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }

    /**
     * Offers the newer version: the positive button installs it, the negative one asks again
     * later.
     */
    public static void showUpdateDialog(final Activity activity, final UpdateInfo updateInfo, final UpdateInstaller installer) {
        DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.ct),
                "新版本 " + updateInfo.versionName, activity.getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        installer.installUpdate(activity, updateInfo);
                    }
                }, activity.getString(R.string.ak),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        installer.snoozeUpdate();
                    }
                });
    }
}
