/*
 * Checks for an app update and gets it installed. checkUpdate fetches UpdateInfo on KitKat and
 * newer, stores it as JSON in shared preferences, then either shows the update dialog through
 * AppUtils with this presenter as installer or passes the info to the onUpdateInfo hook.
 * installUpdate installs an APK already in the public Downloads folder or starts DownService to
 * fetch it; isUpdatePending compares the stored versionCode with the installed one, and
 * snoozeUpdate stores a time five hours ahead.
 */
package com.norvitix.emore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;

import io.reactivex.functions.Consumer;

import com.norvitix.emore.R;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.DownInfo;
import com.norvitix.emore.bean.UpdateInfo;
import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.presenter.UpdateInstaller;
import com.norvitix.emore.service.DownService;
import com.norvitix.emore.ui.view.ActivityView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.FileUriUtil;
import com.norvitix.lib.util.SharedPrefsManager;

import java.io.File;

public abstract class UpdatePresenter extends BasePresenter implements UpdateInstaller {

    private UpdateApi updateApi;

    private ActivityView updateView;

    protected Context context;

    public UpdatePresenter(Context context, ActivityView updateView, UpdateApi updateApi) {
        this.updateApi = updateApi;
        this.updateView = updateView;
        this.context = context;
    }

    /**
     * Does nothing below KitKat. The info is saved in doOnNext before the subscriber runs, so
     * isUpdatePending reflects the latest fetch even when no dialog is shown.
     */
    public void checkUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addDisposable(updateApi.getUpdateInfo()
                    .compose(MainScheduler.<UpdateInfo>create())
                    .doOnNext(new Consumer<UpdateInfo>() {
                        @Override
                        public void accept(UpdateInfo info) throws Exception {
                            new SharedPrefsManager(context).getSharedPreferences("public_sp_file_name")
                                    .edit().putString("update_info_key", GsonUtils.toJson(info))
                                    .apply();
                        }
                    })
                    .subscribeWith(new SubscriberAdapter<UpdateInfo>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(UpdateInfo info) {
                            handleUpdate(info);
                        }

                        public void handleUpdate(UpdateInfo info) {
                            if (info.isUpdate(context)) {
                                showUpdateDialog(info);
                            } else {
                                onUpdateInfo(info);
                            }
                        }
                    }));
        }
    }

    /**
     * Hook called when the fetched info is not an update; the default does nothing.
     */
    protected void onUpdateInfo(UpdateInfo updateInfo) {

    }

    protected void showUpdateDialog(UpdateInfo updateInfo) {
        AppUtils.showUpdateDialog(updateView.getActivity(), updateInfo, this);
    }

    /**
     * The file name joins a string resource, versionName and versionCode, e.g.
     * "<name>_1.2_12.apk". An existing file is installed directly, otherwise it is downloaded to
     * that path; any exception shows a toast instead.
     */
    @Override
    public void installUpdate(Activity activity, final UpdateInfo updateInfo) {
        try {
            String fileName;
            fileName = context.getString(R.string.a8) + "_"
                    + updateInfo.versionName + "_"
                    + updateInfo.versionCode + ".apk";
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) {
                AndroidUtil.installApk(activity, FileUriUtil.getFileUri(activity, file.getAbsolutePath()));
            } else {
                startDownload(activity, updateInfo.url, file);
            }
        } catch (Exception e) {
            ToastUtils.show(context, "手机不支持下载器，请从应用市场进行升级");
        }
    }

    /**
     * Returns false when nothing is stored or package info is unavailable; otherwise true only if
     * the stored versionCode is strictly greater, e.g. stored 12 against installed 11.
     */
    public static boolean isUpdatePending(Context context) {
        String json = new SharedPrefsManager(context).getSharedPreferences("public_sp_file_name").getString("update_info_key", "");
        if (!TextUtils.isEmpty(json)) {
            UpdateInfo updateInfo = GsonUtils.fromJson(json, UpdateInfo.class);
            PackageInfo packageInfo = AndroidUtil.getPackageInfo(context);
            if (packageInfo != null) {
                return updateInfo.versionCode > packageInfo.versionCode;
            }
        }
        return false;
    }

    public static void startDownload(Context context, String url, File file) {
        String scheme = "emore";
        DownInfo downInfo = new DownInfo(url, file.getAbsolutePath(), "application/vnd.android.package-archive", scheme + "://" + "install?path=" + file.getAbsolutePath());
        DownService.start(context, downInfo);
    }

    @Override
    public void start() {

    }

    @Override
    public void snoozeUpdate() {
        new SharedPrefsManager(context).getSharedPreferences("public_sp_file_name")
                .edit().putLong("update_time_key",
                System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS * 5).apply();
    }

}
