package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.provider.Settings;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.UpdateInfo;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.presenter.UpdateInstaller;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
     * The text a repost of status starts with: for a status that is itself a repost, its own text
     * after "//@author:", so the chain of reposts stays in the new one; empty for an original.
     */
    public static String getRetweetText(Status status) {
        if (status == null || status.getRetweeted_status() == null || status.getUser() == null) {
            return "";
        }
        return "//@" + status.getUser().getScreen_name() + ":" + status.getText();
    }

    /**
     * The picture that stands for a status: its first one, else the first of the status it
     * reposts; null for a status without pictures.
     */
    public static String getStatusPicUrl(Status status) {
        if (status == null) {
            return null;
        }
        if (!TextUtils.isEmpty(status.getThumbnail_pic())) {
            return status.getThumbnail_pic();
        }
        return getStatusPicUrl(status.getRetweeted_status());
    }

    /**
     * Shows the verified mark for a verified user and hides it for anyone else.
     */
    public static void setVerifiedIcon(ImageView imageView, User user) {
        imageView.setVisibility(user != null && Boolean.TRUE.equals(user.getVerified()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the gender mark: blue for a man, pink for a woman.
     */
    public static void setGenderIcon(boolean male, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(new ColorDrawable(male ? 0xFF2196F3 : 0xFFE91E63));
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

    /**
     * Keeps the service's web cookies for the next start (read back by MessageJobManager).
     */
    public static void saveCookie(Context context, Cookie cookie) {
        new SharedPrefsManager(context).getDefaultPrefs().edit().putString("cookie_obj", GsonUtils.toJson(cookie)).apply();
    }

    /**
     * Hands the service's web cookies, keyed by domain, to the web views.
     */
    public static void syncCookies(Context context, Cookie cookie) {
        if (cookie.cookie == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> entry : cookie.cookie.entrySet()) {
            for (String value : entry.getValue().split(";")) {
                cookieManager.setCookie(entry.getKey(), value.trim() + "; domain=" + entry.getKey());
            }
        }
    }

    /**
     * Whether userId is the id of the account signed in.
     */
    public static boolean userIdIsMe(Context context, String userId) {
        return String.valueOf(AccountManager.getInstance().getCurrentUid()).equals(userId);
    }

    /**
     * The posts that the cards carry, those in card groups included, in their order.
     */
    public static List<Status> extractStatuses(List<Card> cards) {
        List<Status> statuses = new ArrayList<>();
        if (cards != null) {
            for (Card card : cards) {
                if (card.mblog != null) {
                    statuses.add(card.mblog);
                }
                statuses.addAll(extractStatuses(card.card_group));
            }
        }
        return statuses;
    }

    /**
     * The name the user shows under: the remark given to them, else their screen name.
     */
    public static String getDisplayName(User user) {
        return !TextUtils.isEmpty(user.getRemark()) ? user.getRemark() : user.getScreen_name();
    }
}
