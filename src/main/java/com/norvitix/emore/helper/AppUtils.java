package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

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

    /**
     * Tells that a permission was refused for good: the positive button opens the app's page of
     * the system settings, where it can be granted; cancelListener hears the negative one.
     */
    public static void showPermissionDialog(final Activity activity, DialogInterface.OnClickListener cancelListener) {
        DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.ct),
                "缺少必要的权限，请到系统设置中开启", activity.getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                }, activity.getString(R.string.ak), cancelListener);
    }
}
