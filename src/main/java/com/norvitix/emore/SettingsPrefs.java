package com.norvitix.emore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * The user's settings, app-wide, as the settings screens store them: a key that a settings page
 * names is that preference's key (the preference XML in res/xml), the others are the keys of the
 * other-settings page (R.xml.d). The night-mode flag and its window belong to the app.
 */
public class SettingsPrefs {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static boolean flag(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * A list preference's chosen entry value; list preferences store their values as text.
     */
    private static int listValue(Context context, String key, int defaultValue) {
        return Integer.parseInt(prefs(context).getString(key, String.valueOf(defaultValue)));
    }

    // ---- the settings pages' own keys ----

    /** Index into R.array.g (general settings). */
    public static int getListStyle(Context context) {
        return listValue(context, context.getString(R.string.dy), 0);
    }

    /** Index into R.array.e, the image mode of the general settings. */
    public static int getFontSizeSetting(Context context) {
        return listValue(context, context.getString(R.string.dx), 0);
    }

    /** Index into R.array.a (display settings). */
    public static int getPageSize(Context context) {
        return listValue(context, context.getString(R.string.db), 0);
    }

    public static boolean isReadMode(Context context) {
        return flag(context, context.getString(R.string.e_), false);
    }

    /** Where pictures are saved; the public pictures folder until one is chosen. */
    public static String getImageSavePath(Context context) {
        return prefs(context).getString(context.getString(R.string.dz),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    }

    public static void setImageSavePath(Context context, String path) {
        prefs(context).edit().putString(context.getString(R.string.dz), path).apply();
    }

    /** Where videos are saved; the public movies folder until one is chosen. */
    public static String getVideoSavePath(Context context) {
        return prefs(context).getString(context.getString(R.string.eq),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath());
    }

    public static void setVideoSavePath(Context context, String path) {
        prefs(context).edit().putString(context.getString(R.string.eq), path).apply();
    }

    public static boolean isAutoNightEnabled(Context context) {
        return flag(context, context.getString(R.string.d8), false);
    }

    public static boolean isNavigationBarColorEnabled(Context context) {
        return flag(context, context.getString(R.string.e4), false);
    }

    /**
     * The accent index of the accent list setting; 0, the theme's own accent, while unset.
     */
    public static int getAccentTheme(Context context) {
        return listValue(context, context.getString(R.string.em), 0);
    }

    // ---- night mode ----

    public static boolean isNightMode(Context context) {
        return flag(context, "night_mode", false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        prefs(context).edit().putBoolean("night_mode", nightMode).apply();
    }

    /**
     * When automatic night mode starts and ends, as times of day in millis; -1 while unset.
     */
    public static long getAutoNightStartTime(Context context) {
        return prefs(context).getLong("night_mode_start", -1);
    }

    public static void setAutoNightStartTime(Context context, long time) {
        prefs(context).edit().putLong("night_mode_start", time).apply();
    }

    public static long getAutoNightEndTime(Context context) {
        return prefs(context).getLong("night_mode_end", -1);
    }

    public static void setAutoNightEndTime(Context context, long time) {
        prefs(context).edit().putLong("night_mode_end", time).apply();
    }

    // ---- the other-settings page ----

    /**
     * 0 normal, 1 and 2 the other text sizes.
     */
    public static int getFontSize(Context context) {
        return listValue(context, "font_size", 0);
    }

    public static boolean isDownloadOriginal(Context context) {
        return flag(context, "download_original", false);
    }

    public static boolean isDiscoverEnabled(Context context) {
        return flag(context, "discover_enabled", true);
    }

    public static boolean useAlternateHomeStyle(Context context) {
        return flag(context, "alternate_home_style", false);
    }

    public static boolean isFabEnabled(Context context) {
        return flag(context, "fab_enabled", true);
    }

    public static int getBottomNavHideMode(Context context) {
        return listValue(context, "bottom_nav_hide_mode", 0);
    }

    public static boolean isHomeUnreadBadgeEnabled(Context context) {
        return flag(context, "home_unread_badge", true);
    }

    public static boolean isCommentNotifyEnabled(Context context) {
        return flag(context, "comment_notify", true);
    }

    public static boolean isMentionStatusNotifyEnabled(Context context) {
        return flag(context, "mention_status_notify", true);
    }

    public static boolean isMentionCommentNotifyEnabled(Context context) {
        return flag(context, "mention_comment_notify", true);
    }

    public static boolean isAttitudeNotifyEnabled(Context context) {
        return flag(context, "attitude_notify", true);
    }

    public static boolean isMsgboxNotifyEnabled(Context context) {
        return flag(context, "msgbox_notify", true);
    }

    public static boolean isHideAvatar(Context context) {
        return flag(context, "hide_avatar", false);
    }

    public static boolean isMediaAutoLoad(Context context) {
        return flag(context, "media_auto_load", false);
    }

    public static boolean isAutoSaveDraft(Context context) {
        return flag(context, "auto_save_draft", false);
    }

    public static boolean isTitleBarHidden(Context context) {
        return flag(context, "title_bar_hidden", false);
    }

    public static boolean isSafeBrowse(Context context) {
        return flag(context, "safe_browse", false);
    }

    public static boolean isHighQualityImage(Context context) {
        return flag(context, "high_quality_image", false);
    }

    public static boolean isAutoPlayVideo(Context context) {
        return flag(context, "auto_play_video", false);
    }

    public static boolean isVideoBackgroundPlayEnabled(Context context) {
        return flag(context, "video_background_play", false);
    }

    public static boolean isAutoCloseVideoOnComplete(Context context) {
        return flag(context, "auto_close_video", false);
    }

    /** 0 sizes the floating video window to the video, 1 gives it the screen's width at 16:9. */
    public static int getVideoWindowMode(Context context) {
        return listValue(context, "video_window_mode", 0);
    }

    public static boolean isAutoCheckUpdate(Context context) {
        return flag(context, "auto_check_update", false);
    }

    /** How often, in millis, new messages are checked for while the app is in the background. */
    public static long getCacheExpireTime(Context context) {
        return Long.parseLong(prefs(context).getString("cache_expire_time", "300000"));
    }
}
