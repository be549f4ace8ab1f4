package com.norvitix.emore.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The newest published version of the app.
 */
public class UpdateInfo {

    public int versionCode;
    public String versionName;
    public String url;

    /**
     * True when this version is newer than the installed one.
     */
    public boolean isUpdate(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return versionCode > packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
