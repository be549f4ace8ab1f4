/*
 * Keeps one app-wide theme state (palette index, night mode, accent style, font size and bar
 * options) and pushes it into every live activity. init fills a static table of AppTheme entries,
 * each a style plus a map from color resource id to color value. It then reads saved settings and
 * hooks activity creation and destruction, so each new activity gets its styles, bar colors and
 * night configuration and is tracked in a list. Setters change a field, some also persist it, and
 * then redraw the tracked activities through ViewThemeHelper or recreate them. Registered with
 * ThemeUtils as its color switcher, this object answers replaceColorById from the current palette
 * before falling back to resources. A scheduled auto-night check runs at init and each time the
 * app returns to the foreground.
 */
package com.norvitix.emore.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.DayNightUtils;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.bean.AppTheme;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.lib.util.ActivityLifecycleAdapter;
import com.norvitix.lib.util.BackgroundMonitor;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.RomUtil;
import com.norvitix.lib.util.SharedPrefsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ThemeManager implements ThemeUtils.switchColor {

    /**
     * Palettes keyed by theme index, shared across all instances and filled by initThemeColors: 0
     * to 7 and 9 to 17 at init, 8 only once buildCustomTheme runs. getCurrentTheme returns null
     * for an index with no entry, which replaceColorById tolerates by falling back to resources.
     */
    private static final SparseArray<AppTheme> themes = new SparseArray<>();

    /**
     * Optional callbacks an activity can implement: onThemeCreated after its first styling in
     * onActivityCreated, onThemeApplied after each refresh, and refreshSpecificView for single
     * views the refresh hands over.
     */
    public interface ThemeAware {

        void onThemeCreated(Activity activity);

        void onThemeApplied(Activity activity);

        void refreshSpecificView(View view);
    }

    /**
     * Every activity created and not yet destroyed, in creation order; refreshAllActivities and
     * setAccentColor walk it. Entries are added after the activity is styled and removed in
     * onActivityDestroyed, so the list holds its strong references only for each activity's
     * lifetime.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * When true, getCurrentTheme uses the night palette at index 16 no matter what themeIndex
     * holds.
     */
    private boolean nightMode;
    /**
     * Saved palette index; 8 selects the custom palette built from the stored colors.
     */
    private int themeIndex;
    /**
     * Index fed to getStyleForTheme; 13 to 23 pick a distinct accent style, anything else the
     * default one.
     */
    private int accentTheme;
    /**
     * When true, applyNavigationBarColor may swap in the palette's dq color and sets the light
     * flag from the theme; when false the theme's own bar color is kept and the light flag
     * cleared.
     */
    private boolean navigationBarEnabled;
    /**
     * Forces the gc color for the status bar in getStatusBarColorRes; set at init and by
     * setSystemColorEnabled, not written to preferences in this class.
     */
    private boolean systemColorEnabled;

    /**
     * Resource id of navigationBarColor in the application theme, captured at init; an activity
     * whose attribute resolves to the same id gets the palette's dq color instead.
     */
    private int defaultNavigationBarColor;

    /**
     * Registers this object as ThemeUtils' color switcher, making replaceColorById and
     * replaceColor the library's hooks for color lookups.
     */
    private ThemeManager() {
        ThemeUtils.setSwitchColor(this);
    }

    private static ThemeManager instance;

    /**
     * Mode last passed to buildCustomTheme; 1 means the custom palette was cloned from theme 0,
     * any other value from theme 7. Stays 0 until a custom theme is built.
     */
    private int customThemeMode;

    /**
     * Created lazily on first call, so the constructor's registration with ThemeUtils happens on
     * the first getInstance.
     */
    public static ThemeManager getInstance(){
        if (instance == null) {
            instance = new ThemeManager();
        }

        return instance;
    }

    /**
     * Builds the custom theme (index 8): mode 1 derives from theme 0, any other mode from theme 7.
     */
    private void buildCustomTheme(int primaryColor, int accentColor, int customThemeMode) {
        // An existing entry keeps its style; only its color map is replaced further down.
        AppTheme theme = themes.get(8);

        SparseIntArray colorArray = null;
        // Mode 1 starts from the base palette and points six keys at the custom colors: gb, gc,
        // dq, h4 and aj to primaryColor and ga to accentColor. Cloning leaves the source palettes
        // untouched. Indices 0 and 7 must already be filled by initThemeColors, or get returns
        // null and the clone throws.
        if (customThemeMode == 1) {
            colorArray = themes.get(0).mColorSparseIntArray.clone();
            colorArray.put(R.color.gb, primaryColor);
            colorArray.put(R.color.gc, primaryColor);
            colorArray.put(R.color.ga, accentColor);
            colorArray.put(R.color.dq, primaryColor);
            colorArray.put(R.color.h4, primaryColor);
            colorArray.put(R.color.aj, primaryColor);
        }else {
            // Other modes start from the theme 7 palette and replace only gb and gc, so
            // accentColor is not used here. Example: mode 2 with primary 0xFF3366CC gives gb = gc
            // = 0xFF3366CC while ga, dq, h4 and aj keep theme 7's values.
            colorArray = themes.get(7).mColorSparseIntArray.clone();
            colorArray.put(R.color.gb, primaryColor);
            colorArray.put(R.color.gc, primaryColor);
        }

        // The first build creates the entry with style eb; later builds swap the map in place, so
        // getCurrentTheme readers see the new colors on their next lookup.
        if (theme == null) {
            AppTheme appTheme = new AppTheme(R.style.eb, colorArray);
            themes.put(8, appTheme);
        } else {
            theme.mColorSparseIntArray = colorArray;
        }

        // Read by isDarkStatusBarRequired to choose the icon color for the custom palette.
        this.customThemeMode = customThemeMode;
    }

    // Switches night mode on schedule; a switch is skipped if the last one already happened in the current period today.
    private void updateAutoNight(Application app, boolean notify) {
        // Does nothing unless auto night is on. Only the hour and minute of the stored start and
        // end instants count. The check decides whether now falls in the night window, then flips
        // nightMode only if the last recorded switch for that side (nightTime or lightTime) is not
        // in the current stretch of today, and records now as the new switch time. A manual change
        // made after the scheduled switch is therefore not undone on the next foreground.
        if (SettingsPrefs.isAutoNightEnabled(app)) {
            long startTime = SettingsPrefs.getAutoNightStartTime(app);
            long endTime = SettingsPrefs.getAutoNightEndTime(app);

            // With either bound negative no schedule is applied and nightMode keeps its current
            // value.
            if (startTime < 0 || endTime < 0) {
                return;
            }

            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(startTime);
            int startHour = startCal.get(Calendar.HOUR_OF_DAY);
            int startMinute = startCal.get(Calendar.MINUTE);

            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(endTime);
            int endHour = endCal.get(Calendar.HOUR_OF_DAY);
            int endMinute = endCal.get(Calendar.MINUTE);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(System.currentTimeMillis());
            int nowHour = nowCal.get(Calendar.HOUR_OF_DAY);
            int nowMinute = nowCal.get(Calendar.MINUTE);

            // Clock times as minutes since midnight, 0 to 1439; for example 22:30 gives 22 * 60 +
            // 30 = 1350.
            int startTimeInMinutes = startHour * 60 + startMinute;
            int endTimeInMinutes = endHour * 60 + endMinute;
            int nowTimeInMinutes = nowHour * 60 + nowMinute;

            boolean isNightTime;
            // Window inside one day, e.g. start 01:00 (60) and end 05:00 (300): night when 60 <=
            // now <= 300, both ends included.
            if (startTimeInMinutes < endTimeInMinutes) {
                isNightTime = (nowTimeInMinutes >= startTimeInMinutes && nowTimeInMinutes <= endTimeInMinutes);
                if (isNightTime) {
                    long nightTime = DayNightUtils.getNightTime(app);
                    Logger.info("CThemeUtils", "auto night time %s", DateFormatUtils.formatRelativeDay(app, nightTime));

                    boolean sameDay = true;
                    // sameDay starts true, so nothing switches unless DayNightUtils also places
                    // now inside the window; then it stays true only if the last night switch lies
                    // in the same window and on the same calendar day.
                    if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), startHour, startMinute, endHour, endMinute)) {
                        sameDay = DayNightUtils.isInTimeRange(nightTime, startHour, startMinute, endHour, endMinute);
                        if (sameDay) {
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(nightTime));
                        }
                    }

                    // Only an unrecorded period switches. If night is already on, only the
                    // timestamp is refreshed. With notify the tracked activities are redrawn;
                    // without it, as at init before any activity exists, only the field changes.
                    if (!sameDay) {
                        if (!nightMode) {
                            SettingsPrefs.setNightMode(app, true);
                            if(notify) {
                                nightMode = true;
                                refreshAllActivities();
                            }else {
                                nightMode = true;
                            }
                        }
                        DayNightUtils.setNightTime(app, System.currentTimeMillis());
                        Logger.error("CThemeUtils", "auto night 没有更改");
                    }
                }else {
                    // Now and the last light switch are compared within the stretch from start to
                    // midnight or from midnight to end, whichever holds now, and must also share a
                    // calendar day.
                    long lightTime = DayNightUtils.getLightTime(app);
                    Logger.info("CThemeUtils", "auto night time %s", DateFormatUtils.formatRelativeDay(app, lightTime));

                    boolean sameDay = true;
                    if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), startHour, startMinute, 24, 0)) {
                        sameDay = DayNightUtils.isInTimeRange(lightTime, startHour, startMinute, 24, 0);
                        if (sameDay){
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(lightTime));
                        }
                    }else if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), 0, 0, endHour, endMinute)) {
                        sameDay = DayNightUtils.isInTimeRange(lightTime, 0, 0, endHour, endMinute);
                        if (sameDay){
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(lightTime));
                        }
                    }

                    // Turns night off at most once per recorded stretch and stores now as
                    // lightTime.
                    if (!sameDay) {
                        if (nightMode) {
                            SettingsPrefs.setNightMode(app, false);
                            if(notify) {
                                nightMode = false;
                                refreshAllActivities();
                            }else {
                                nightMode = false;
                            }
                        }
                        DayNightUtils.setLightTime(app, System.currentTimeMillis());
                        Logger.error("CThemeUtils", "auto night 没有更改");
                    }
                }
            }else {
                // Window crossing midnight, also taken when start equals end. Example start 22:00
                // (1320), end 06:00 (360): now 23:30 (1410) matches the first part, now 03:00
                // (180) the second. The second part needs now > 0, so now = 0 (00:00) matches
                // neither part.
                isNightTime = (nowTimeInMinutes >= startTimeInMinutes && nowTimeInMinutes <= 1440)
                        || (nowTimeInMinutes > 0 && nowTimeInMinutes <= endTimeInMinutes);
                if (isNightTime) {
                    long nightTime = DayNightUtils.getNightTime(app);
                    Logger.info("CThemeUtils", "auto night time %s", DateFormatUtils.formatRelativeDay(app, nightTime));

                    boolean sameDay = true;
                    // Before midnight the last night switch is compared inside start to 24:00,
                    // after midnight inside 00:00 to end, each on the same date. Example: switch
                    // recorded 22:05 yesterday, now 03:00: 22:05 is outside 00:00 to 06:00, so
                    // sameDay is false, night is turned on if off, and 03:00 becomes the new
                    // nightTime.
                    if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), startHour, startMinute, 24, 0)) {
                        sameDay = DayNightUtils.isInTimeRange(nightTime, startHour, startMinute, 24, 0);
                        if (sameDay){
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(nightTime));
                        }
                    }else if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), 0, 0, endHour, endMinute)) {
                        sameDay = DayNightUtils.isInTimeRange(nightTime, 0, 0, endHour, endMinute);
                        if (sameDay){
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(nightTime));
                        }
                    }

                    if (!sameDay) {
                        if (!nightMode) {
                            SettingsPrefs.setNightMode(app, true);
                            if (notify) {
                                nightMode = true;
                                refreshAllActivities();
                            }else {
                                nightMode = true;
                            }
                        }
                        DayNightUtils.setNightTime(app, System.currentTimeMillis());
                        Logger.error("CThemeUtils", "auto night 没有更改");
                    }
                }else {
                    // The day stretch here runs from end to start on one date, so a single window
                    // check against the last light switch suffices.
                    long lightTime = DayNightUtils.getLightTime(app);
                    Logger.info("CThemeUtils", "auto night time %s", DateFormatUtils.formatRelativeDay(app, lightTime));

                    boolean sameDay = true;
                    if (DayNightUtils.isInTimeRange(System.currentTimeMillis(), endHour, endMinute, startHour, startMinute)) {
                        sameDay = DayNightUtils.isInTimeRange(lightTime, endHour, endMinute, startHour, startMinute);
                        if (sameDay){
                            sameDay = DayNightUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(lightTime));
                        }
                    }

                    if (!sameDay) {
                        if (nightMode) {
                            SettingsPrefs.setNightMode(app, false);
                            if (notify) {
                                nightMode = false;
                                refreshAllActivities();
                            }else {
                                nightMode = false;
                            }
                        }
                        DayNightUtils.setLightTime(app, System.currentTimeMillis());
                        Logger.error("CThemeUtils", "auto night 没有更改");
                    }
                }
            }
            Logger.info("CThemeUtils", "auto night %s", isNightTime);
        }
    }

    /**
     * Static shortcut that sets the flag on the singleton and redraws all tracked activities; the
     * value is not written to preferences here.
     */
    public static void setSystemColorEnabled(boolean enabled) {
        getInstance().systemColorEnabled = enabled;
        getInstance().refreshAllActivities();
    }

    /**
     * Reads the flag from the default shared preferences under the key named by string resource
     * e0; false when absent.
     */
    protected static boolean readSystemColorPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.e0), false);
    }

    /**
     * Maps accentTheme 13 to 23 to one accent style each; every other value falls to l3, the same
     * style as 16.
     */
    private static int getStyleForTheme(int theme) {
        int accentRes = R.style.l3;

        if (theme == 13) {
            accentRes = R.style.l0;
        } else if (theme == 14) {
            accentRes = R.style.l1;
        } else if (theme == 15) {
            accentRes = R.style.l2;
        } else if (theme == 16) {
            accentRes = R.style.l3;
        } else if (theme == 17) {
            accentRes = R.style.l4;
        } else if (theme == 18) {
            accentRes = R.style.l5;
        } else if (theme == 19) {
            accentRes = R.style.l6;
        } else if (theme == 20) {
            accentRes = R.style.l7;
        } else if (theme == 21) {
            accentRes = R.style.l8;
        } else if (theme == 22) {
            accentRes = R.style.l9;
        } else if (theme == 23){
            accentRes = R.style.l_;
        }

        return accentRes;
    }

    /**
     * Applies the current palette's style with force, so its attributes override those already in
     * the activity theme; the bar helpers below read theme attributes and so must run after it.
     */
    private void applyThemeToActivity(Activity activity) {
        AppTheme appTheme = getCurrentTheme();
        activity.getTheme().applyStyle(appTheme.mStyle, true);
        applyStatusBarColor(activity);
        applyLightStatusBar(activity);
        // On Lollipop and later the recents entry is recolored from the ck theme attribute; label
        // and icon stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, ThemeUtils.getThemeAttrColor(activity, R.attr.ck));
            activity.setTaskDescription(taskDescription);
        }
        applyNavigationBarColor(activity);

        // Night configuration follows isNightThemeActive, so theme 15 also selects night resources
        // even with nightMode off.
        applyNightMode(activity.getResources(), isNightThemeActive() ? 2 : 1);
    }

    /**
     * Makes the resources pick night (2) or day (1) values, to match the theme.
     */
    private static void applyNightMode(Resources resources, int mode) {
        // Works on a copy of the current configuration so that only the night bits change.
        Configuration config = new Configuration(resources.getConfiguration());
        // Clears the night bits with UI_MODE_NIGHT_MASK and ORs in the chosen value. Example:
        // uiMode 0x11 (normal type, night no) with mode 2 becomes 0x01 | 0x20 = 0x21. Any mode
        // other than 2 means day.
        config.uiMode = (mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Read-modify-write of the decor view's system UI flags, so other flags survive; setting
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons.
     */
    private static void setLightStatusBarFlag(Activity activity, boolean set) {
        final View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (set) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    // Index 0 is the base palette; most other themes clone it and override the primary colors.
    private void initThemeColors(Context context) {
        // Base palette read from resources. h4 and dq copy gb and aj copies ga, so those keys
        // follow the primary and accent colors. 28 is only the initial capacity.
        SparseIntArray colorSparseIntArray = new SparseIntArray(28);
        colorSparseIntArray.put(R.color.gb, ContextCompat.getColor(context, R.color.gb));
        colorSparseIntArray.put(R.color.gc, ContextCompat.getColor(context, R.color.gc));
        colorSparseIntArray.put(R.color.ga, ContextCompat.getColor(context, R.color.ga));

        colorSparseIntArray.put(R.color.b0, ContextCompat.getColor(context, R.color.b0));
        colorSparseIntArray.put(R.color.h0, ContextCompat.getColor(context, R.color.h0));
        colorSparseIntArray.put(R.color.fa, ContextCompat.getColor(context, R.color.fa));
        colorSparseIntArray.put(R.color.fb, ContextCompat.getColor(context, R.color.fb));
        colorSparseIntArray.put(R.color.fz, ContextCompat.getColor(context, R.color.fz));
        colorSparseIntArray.put(R.color.g6, ContextCompat.getColor(context, R.color.g6));
        colorSparseIntArray.put(R.color.g5, ContextCompat.getColor(context, R.color.g5));
        colorSparseIntArray.put(R.color.g2, ContextCompat.getColor(context, R.color.g2));
        colorSparseIntArray.put(R.color.g1, ContextCompat.getColor(context, R.color.g1));
        colorSparseIntArray.put(R.color.g0, ContextCompat.getColor(context, R.color.g0));
        colorSparseIntArray.put(R.color.g9, ContextCompat.getColor(context, R.color.g9));
        colorSparseIntArray.put(R.color.g8, ContextCompat.getColor(context, R.color.g8));
        colorSparseIntArray.put(R.color.g4, ContextCompat.getColor(context, R.color.g4));
        colorSparseIntArray.put(R.color.g3, ContextCompat.getColor(context, R.color.g3));
        colorSparseIntArray.put(R.color.by, ContextCompat.getColor(context, R.color.by));
        colorSparseIntArray.put(R.color.aa, ContextCompat.getColor(context, R.color.aa));
        colorSparseIntArray.put(R.color.dw, ContextCompat.getColor(context, R.color.dw));
        colorSparseIntArray.put(R.color.dv, ContextCompat.getColor(context, R.color.dv));
        colorSparseIntArray.put(R.color.ds, ContextCompat.getColor(context, R.color.ds));
        colorSparseIntArray.put(R.color.bc, ContextCompat.getColor(context, R.color.bc));
        colorSparseIntArray.put(R.color.ge, ContextCompat.getColor(context, R.color.ge));
        colorSparseIntArray.put(R.color.gi, ContextCompat.getColor(context, R.color.gi));
        colorSparseIntArray.put(R.color.gg, ContextCompat.getColor(context, R.color.gg));
        colorSparseIntArray.put(R.color.h4, ContextCompat.getColor(context, R.color.gb));
        colorSparseIntArray.put(R.color.h8, ContextCompat.getColor(context, R.color.h8));
        colorSparseIntArray.put(R.color.h6, ContextCompat.getColor(context, R.color.h6));
        colorSparseIntArray.put(R.color.dq, ContextCompat.getColor(context, R.color.gb));
        colorSparseIntArray.put(R.color.aj, ContextCompat.getColor(context, R.color.ga));
        colorSparseIntArray.put(R.color.bg, ContextCompat.getColor(context, R.color.bg));
        AppTheme appTheme0 = new AppTheme(R.style.ee, colorSparseIntArray);
        themes.put(0, appTheme0);



        // Index 1 is built from an empty map rather than a clone, so it holds just six keys; every
        // other lookup misses here and replaceColorById falls back to resources.
        SparseIntArray colorSparseIntArray1 = new SparseIntArray();
        colorSparseIntArray1.put(R.color.gb, ContextCompat.getColor(context, R.color.ew));
        colorSparseIntArray1.put(R.color.gc, ContextCompat.getColor(context, R.color.ey));
        colorSparseIntArray1.put(R.color.ga, ContextCompat.getColor(context, R.color.ex));
        colorSparseIntArray1.put(R.color.h4, ContextCompat.getColor(context, R.color.ew));
        colorSparseIntArray1.put(R.color.dq, ContextCompat.getColor(context, R.color.ew));
        colorSparseIntArray1.put(R.color.aj, ContextCompat.getColor(context, R.color.ex));
        AppTheme appTheme1 = new AppTheme(R.style.ew, colorSparseIntArray1);
        themes.put(1, appTheme1);

        // Indices 2 to 6, 9 to 14 and 17 follow one pattern: clone the base, set gb, gc and ga,
        // repeat gb in h4 and dq, and set aj, which usually repeats ga. Local variable numbers do
        // not match the index each palette is stored under.
        SparseIntArray colorSparseIntArray2 = colorSparseIntArray.clone();
        colorSparseIntArray2.put(R.color.gb, ContextCompat.getColor(context, R.color.ae));
        colorSparseIntArray2.put(R.color.gc, ContextCompat.getColor(context, R.color.ag));
        colorSparseIntArray2.put(R.color.ga, ContextCompat.getColor(context, R.color.af));
        colorSparseIntArray2.put(R.color.h4, ContextCompat.getColor(context, R.color.ae));
        colorSparseIntArray2.put(R.color.dq, ContextCompat.getColor(context, R.color.ae));
        colorSparseIntArray2.put(R.color.aj, ContextCompat.getColor(context, R.color.af));
        AppTheme appTheme2 = new AppTheme(R.style.dw, colorSparseIntArray2);
        themes.put(2, appTheme2);

        SparseIntArray colorSparseIntArray3 = colorSparseIntArray.clone();
        colorSparseIntArray3.put(R.color.gb, ContextCompat.getColor(context, R.color.cw));
        colorSparseIntArray3.put(R.color.gc, ContextCompat.getColor(context, R.color.cy));
        colorSparseIntArray3.put(R.color.ga, ContextCompat.getColor(context, R.color.cx));
        colorSparseIntArray3.put(R.color.h4, ContextCompat.getColor(context, R.color.cw));
        colorSparseIntArray3.put(R.color.dq, ContextCompat.getColor(context, R.color.cw));
        colorSparseIntArray3.put(R.color.aj, ContextCompat.getColor(context, R.color.cx));
        AppTheme appTheme3 = new AppTheme(R.style.eo, colorSparseIntArray3);
        themes.put(3, appTheme3);

        SparseIntArray colorSparseIntArray4 = colorSparseIntArray.clone();
        colorSparseIntArray4.put(R.color.gb, ContextCompat.getColor(context, R.color.h_));
        colorSparseIntArray4.put(R.color.gc, ContextCompat.getColor(context, R.color.hb));
        colorSparseIntArray4.put(R.color.ga, ContextCompat.getColor(context, R.color.ha));
        colorSparseIntArray4.put(R.color.h4, ContextCompat.getColor(context, R.color.h_));
        colorSparseIntArray4.put(R.color.dq, ContextCompat.getColor(context, R.color.h_));
        colorSparseIntArray4.put(R.color.aj, ContextCompat.getColor(context, R.color.ha));
        AppTheme appTheme4 = new AppTheme(R.style.kz, colorSparseIntArray4);
        themes.put(4, appTheme4);

        SparseIntArray colorSparseIntArray5 = colorSparseIntArray.clone();
        colorSparseIntArray5.put(R.color.gb, ContextCompat.getColor(context, R.color.fc));
        colorSparseIntArray5.put(R.color.gc, ContextCompat.getColor(context, R.color.fe));
        colorSparseIntArray5.put(R.color.ga, ContextCompat.getColor(context, R.color.fd));
        colorSparseIntArray5.put(R.color.h4, ContextCompat.getColor(context, R.color.fc));
        colorSparseIntArray5.put(R.color.dq, ContextCompat.getColor(context, R.color.fc));
        colorSparseIntArray5.put(R.color.aj, ContextCompat.getColor(context, R.color.fd));
        AppTheme appTheme5 = new AppTheme(R.style.f_, colorSparseIntArray5);
        themes.put(5, appTheme5);

        SparseIntArray colorSparseIntArray6 = colorSparseIntArray.clone();
        colorSparseIntArray6.put(R.color.gb, ContextCompat.getColor(context, R.color.cz));
        colorSparseIntArray6.put(R.color.gc, ContextCompat.getColor(context, R.color.d1));
        colorSparseIntArray6.put(R.color.ga, ContextCompat.getColor(context, R.color.d0));
        colorSparseIntArray6.put(R.color.h4, ContextCompat.getColor(context, R.color.cz));
        colorSparseIntArray6.put(R.color.dq, ContextCompat.getColor(context, R.color.cz));
        colorSparseIntArray6.put(R.color.aj, ContextCompat.getColor(context, R.color.d_));
        AppTheme appTheme6 = new AppTheme(R.style.ep, colorSparseIntArray6);
        themes.put(6, appTheme6);


        SparseIntArray colorSparseIntArray7 = colorSparseIntArray.clone();
        colorSparseIntArray7.put(R.color.gb, ContextCompat.getColor(context, R.color.ac));
        colorSparseIntArray7.put(R.color.gc, ContextCompat.getColor(context, R.color.b4));
        colorSparseIntArray7.put(R.color.ga, ContextCompat.getColor(context, R.color.ad));
        colorSparseIntArray7.put(R.color.h4, ContextCompat.getColor(context, R.color.ac));
        colorSparseIntArray7.put(R.color.dq, ContextCompat.getColor(context, R.color.ac));
        colorSparseIntArray7.put(R.color.aj, ContextCompat.getColor(context, R.color.ad));
        AppTheme appTheme7 = new AppTheme(R.style.dv, colorSparseIntArray7);
        // Stored at 9, not 7; index 7 is filled last, from colorSparseIntArray16.
        themes.put(9, appTheme7);


        SparseIntArray colorSparseIntArray8 = colorSparseIntArray.clone();
        colorSparseIntArray8.put(R.color.gb, ContextCompat.getColor(context, R.color.ah));
        colorSparseIntArray8.put(R.color.gc, ContextCompat.getColor(context, R.color.b8));
        colorSparseIntArray8.put(R.color.ga, ContextCompat.getColor(context, R.color.ai));
        colorSparseIntArray8.put(R.color.h4, ContextCompat.getColor(context, R.color.ah));
        colorSparseIntArray8.put(R.color.dq, ContextCompat.getColor(context, R.color.ah));
        colorSparseIntArray8.put(R.color.aj, ContextCompat.getColor(context, R.color.ai));
        AppTheme appTheme8 = new AppTheme(R.style.dx, colorSparseIntArray8);
        themes.put(10, appTheme8);

        SparseIntArray colorSparseIntArray9 = colorSparseIntArray.clone();
        colorSparseIntArray9.put(R.color.gb, ContextCompat.getColor(context, R.color.aq));
        colorSparseIntArray9.put(R.color.gc, ContextCompat.getColor(context, R.color.b9));
        colorSparseIntArray9.put(R.color.ga, ContextCompat.getColor(context, R.color.ar));
        colorSparseIntArray9.put(R.color.h4, ContextCompat.getColor(context, R.color.aq));
        colorSparseIntArray9.put(R.color.dq, ContextCompat.getColor(context, R.color.aq));
        colorSparseIntArray9.put(R.color.aj, ContextCompat.getColor(context, R.color.ar));
        AppTheme appTheme9 = new AppTheme(R.style.e2, colorSparseIntArray9);
        themes.put(11, appTheme9);

        SparseIntArray colorSparseIntArray10 = colorSparseIntArray.clone();
        colorSparseIntArray10.put(R.color.gb, ContextCompat.getColor(context, R.color.bd));
        colorSparseIntArray10.put(R.color.gc, ContextCompat.getColor(context, R.color.b_));
        colorSparseIntArray10.put(R.color.ga, ContextCompat.getColor(context, R.color.be));
        colorSparseIntArray10.put(R.color.h4, ContextCompat.getColor(context, R.color.bd));
        colorSparseIntArray10.put(R.color.dq, ContextCompat.getColor(context, R.color.bd));
        colorSparseIntArray10.put(R.color.aj, ContextCompat.getColor(context, R.color.be));
        AppTheme appTheme10 = new AppTheme(R.style.ed, colorSparseIntArray10);
        themes.put(12, appTheme10);

        SparseIntArray colorSparseIntArray11 = colorSparseIntArray.clone();
        colorSparseIntArray11.put(R.color.gb, ContextCompat.getColor(context, R.color.et));
        colorSparseIntArray11.put(R.color.gc, ContextCompat.getColor(context, R.color.ba));
        colorSparseIntArray11.put(R.color.ga, ContextCompat.getColor(context, R.color.eu));
        colorSparseIntArray11.put(R.color.h4, ContextCompat.getColor(context, R.color.et));
        colorSparseIntArray11.put(R.color.dq, ContextCompat.getColor(context, R.color.et));
        colorSparseIntArray11.put(R.color.aj, ContextCompat.getColor(context, R.color.eu));
        AppTheme appTheme11 = new AppTheme(R.style.ev, colorSparseIntArray11);
        themes.put(13, appTheme11);

        SparseIntArray colorSparseIntArray12 = colorSparseIntArray.clone();
        colorSparseIntArray12.put(R.color.gb, ContextCompat.getColor(context, R.color.fx));
        colorSparseIntArray12.put(R.color.gc, ContextCompat.getColor(context, R.color.bb));
        colorSparseIntArray12.put(R.color.ga, ContextCompat.getColor(context, R.color.fy));
        colorSparseIntArray12.put(R.color.h4, ContextCompat.getColor(context, R.color.fx));
        colorSparseIntArray12.put(R.color.dq, ContextCompat.getColor(context, R.color.fx));
        colorSparseIntArray12.put(R.color.aj, ContextCompat.getColor(context, R.color.fy));
        AppTheme appTheme12 = new AppTheme(R.style.fs, colorSparseIntArray12);
        themes.put(14, appTheme12);

        SparseIntArray colorSparseIntArray13 = colorSparseIntArray.clone();
        colorSparseIntArray13.put(R.color.gb, ContextCompat.getColor(context, R.color.b5));
        colorSparseIntArray13.put(R.color.gc, ContextCompat.getColor(context, R.color.b7));
        colorSparseIntArray13.put(R.color.ga, ContextCompat.getColor(context, R.color.b6));
        colorSparseIntArray13.put(R.color.h4, ContextCompat.getColor(context, R.color.b5));
        colorSparseIntArray13.put(R.color.dq, ContextCompat.getColor(context, R.color.b5));
        colorSparseIntArray13.put(R.color.aj, ContextCompat.getColor(context, R.color.b6));
        AppTheme appTheme13 = new AppTheme(R.style.ec, colorSparseIntArray13);
        themes.put(17, appTheme13);

        // night theme (index 16), used whenever night mode is on
        SparseIntArray colorSparseIntArray14 = colorSparseIntArray.clone();
        // Every base key is overridden with a night value, so nothing of the day palette remains
        // in night mode.
        colorSparseIntArray14.put(R.color.gb, ContextCompat.getColor(context, R.color.dx));
        colorSparseIntArray14.put(R.color.gc, ContextCompat.getColor(context, R.color.e1));
        colorSparseIntArray14.put(R.color.ga, ContextCompat.getColor(context, R.color.dy));
        colorSparseIntArray14.put(R.color.b0, ContextCompat.getColor(context, R.color.e0));
        colorSparseIntArray14.put(R.color.h0, ContextCompat.getColor(context, R.color.ep));
        colorSparseIntArray14.put(R.color.fa, ContextCompat.getColor(context, R.color.e7));
        colorSparseIntArray14.put(R.color.fb, ContextCompat.getColor(context, R.color.e8));
        colorSparseIntArray14.put(R.color.fz, ContextCompat.getColor(context, R.color.ee));
        colorSparseIntArray14.put(R.color.g6, ContextCompat.getColor(context, R.color.el));
        colorSparseIntArray14.put(R.color.g5, ContextCompat.getColor(context, R.color.ek));
        colorSparseIntArray14.put(R.color.g2, ContextCompat.getColor(context, R.color.eh));
        colorSparseIntArray14.put(R.color.g1, ContextCompat.getColor(context, R.color.eg));
        colorSparseIntArray14.put(R.color.g0, ContextCompat.getColor(context, R.color.ef));
        colorSparseIntArray14.put(R.color.g9, ContextCompat.getColor(context, R.color.en));
        colorSparseIntArray14.put(R.color.g8, ContextCompat.getColor(context, R.color.em));
        colorSparseIntArray14.put(R.color.g4, ContextCompat.getColor(context, R.color.ej));
        colorSparseIntArray14.put(R.color.g3, ContextCompat.getColor(context, R.color.ei));
        colorSparseIntArray14.put(R.color.by, ContextCompat.getColor(context, R.color.e2));
        colorSparseIntArray14.put(R.color.aa, ContextCompat.getColor(context, R.color.dz));
        colorSparseIntArray14.put(R.color.dw, ContextCompat.getColor(context, R.color.e6));
        colorSparseIntArray14.put(R.color.dv, ContextCompat.getColor(context, R.color.e5));
        colorSparseIntArray14.put(R.color.ds, ContextCompat.getColor(context, R.color.e4));
        colorSparseIntArray14.put(R.color.bc, ContextCompat.getColor(context, R.color.eo));
        colorSparseIntArray14.put(R.color.ge, ContextCompat.getColor(context, R.color.e_));
        colorSparseIntArray14.put(R.color.gi, ContextCompat.getColor(context, R.color.ed));
        colorSparseIntArray14.put(R.color.gg, ContextCompat.getColor(context, R.color.eb));
        colorSparseIntArray14.put(R.color.h4, ContextCompat.getColor(context, R.color.e9));
        colorSparseIntArray14.put(R.color.h8, ContextCompat.getColor(context, R.color.ec));
        colorSparseIntArray14.put(R.color.h6, ContextCompat.getColor(context, R.color.ea));
        colorSparseIntArray14.put(R.color.dq, ContextCompat.getColor(context, R.color.dx));
        colorSparseIntArray14.put(R.color.aj, ContextCompat.getColor(context, R.color.dy));
        colorSparseIntArray14.put(R.color.bg, ContextCompat.getColor(context, R.color.e3));
        AppTheme appTheme14 = new AppTheme(R.style.eu, colorSparseIntArray14);
        themes.put(16, appTheme14);

        // Index 15 starts from the night palette and swaps seven keys; isNightThemeActive counts
        // it as night, so it also gets night resources.
        SparseIntArray colorSparseIntArray15 = colorSparseIntArray14.clone();
        colorSparseIntArray15.put(R.color.gb, ContextCompat.getColor(context, R.color.a));
        colorSparseIntArray15.put(R.color.gc, ContextCompat.getColor(context, R.color.e));
        colorSparseIntArray15.put(R.color.ga, ContextCompat.getColor(context, R.color.b));
        colorSparseIntArray15.put(R.color.b0, ContextCompat.getColor(context, R.color.c));
        colorSparseIntArray15.put(R.color.h0, ContextCompat.getColor(context, R.color.d));
        colorSparseIntArray15.put(R.color.dq, ContextCompat.getColor(context, R.color.a));
        colorSparseIntArray15.put(R.color.aj, ContextCompat.getColor(context, R.color.b));
        AppTheme appTheme15 = new AppTheme(R.style.a, colorSparseIntArray15);
        themes.put(15, appTheme15);


        // Index 7 keeps the base but changes the primary set and the bc, ge, gi and gg group; h4
        // is read from its own resource rather than copied from gb.
        SparseIntArray colorSparseIntArray16 = colorSparseIntArray.clone();
        colorSparseIntArray16.put(R.color.gb, ContextCompat.getColor(context, R.color.h1));
        colorSparseIntArray16.put(R.color.gc, ContextCompat.getColor(context, R.color.h3));
        colorSparseIntArray16.put(R.color.ga, ContextCompat.getColor(context, R.color.h2));
        colorSparseIntArray16.put(R.color.bc, ContextCompat.getColor(context, R.color.da));
        colorSparseIntArray16.put(R.color.ge, ContextCompat.getColor(context, R.color.gd));
        colorSparseIntArray16.put(R.color.gi, ContextCompat.getColor(context, R.color.gh));
        colorSparseIntArray16.put(R.color.gg, ContextCompat.getColor(context, R.color.gf));
        colorSparseIntArray16.put(R.color.h4, ContextCompat.getColor(context, R.color.h4));
        // On Oreo and later dq follows the primary h1, below it uses dt. Oreo is also where
        // applyLightNavigationBar starts setting the light navigation flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            colorSparseIntArray16.put(R.color.dq, ContextCompat.getColor(context, R.color.h1));
        }else {
            colorSparseIntArray16.put(R.color.dq, ContextCompat.getColor(context, R.color.dt));
        }
        colorSparseIntArray16.put(R.color.aj, ContextCompat.getColor(context, R.color.d_));
        AppTheme appTheme16 = new AppTheme(R.style.in_, colorSparseIntArray16);
        themes.put(7, appTheme16);
    }

    /**
     * On Lollipop and later: if the activity theme's statusBarColor resolves to resource gc, or is
     * not set, the color comes from getStatusBarColorRes; any other resource is resolved through
     * ThemeUtils.getColorById.
     */
    private void applyStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ThemeUtils.hasThemeAttr(activity, android.R.attr.statusBarColor)) {
                int id = ThemeUtils.getThemeAttrId(activity, android.R.attr.statusBarColor);
                if (id == R.color.gc) {
                    applyDefaultStatusBar(activity);
                } else {
                    activity.getWindow().setStatusBarColor(ThemeUtils.getColorById(activity, id));
                }
            } else {
                applyDefaultStatusBar(activity);
            }
        }
    }

    /**
     * Same read-modify-write as setLightStatusBarFlag, for SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
     */
    private static void setLightNavigationBarFlag(Activity activity, boolean set) {
        final View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (set) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Applies the accent style for accentTheme with force; used on the application context at init
     * and on each new activity.
     */
    private void applyBaseStyle(Context context) {
        int id = getStyleForTheme(accentTheme);
        context.getTheme().applyStyle(id, true);
    }

    /**
     * Custom primary color stored by saveCustomTheme in the public_sp_file_name preferences;
     * defaultColor when none was saved.
     */
    public static int getCustomThemeColor(Context context, int defaultColor) {
        return new SharedPrefsManager(context).getPrefs("public_sp_file_name").getInt("custom_theme_color_key", defaultColor);
    }

    /**
     * Uses reflection to call the MIUI window's setExtraFlags with EXTRA_FLAG_STATUS_BAR_DARK_MODE
     * as mask: passing the flag as value turns it on, passing 0 turns it off. Any failure, such as
     * the class being absent on other systems, falls back to the standard light status bar flag.
     */
    private static void setMiuiStatusBarDark(Activity activity, boolean darkmode) {
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            setLightStatusBarFlag(activity, darkmode);
        }
    }

    /**
     * Picks gc or gb through getStatusBarColorRes and resolves it with ThemeUtils.getColorById.
     */
    private void applyDefaultStatusBar(Activity activity) {
        int id = getStatusBarColorRes();
        activity.getWindow().setStatusBarColor(ThemeUtils.getColorById(activity, id));
    }

    /**
     * Font size 0, and any value not matched below, keeps e8; 1 gives e7 and 2 gives e6. Applied
     * with force to the given context's theme.
     */
    private void applyThemeFromPrefs(Context context) {
        int id = R.style.e8;
        int fontSize = SettingsPrefs.getFontSize(context);
        switch (fontSize) {
        case 0:
            break;
        case 1:
            id = R.style.e7;
            break;
        case 2:
            id = R.style.e6;
            break;
        }

        context.getTheme().applyStyle(id, true);
    }


    /**
     * Saved palette index under key theme, 0 when nothing is stored.
     */
    private static int readThemeIndex(Context context) {
        return new SharedPrefsManager(context).getPrefs("public_sp_file_name").getInt("theme", 0);
    }

    /**
     * Custom palette mode, defaultMode when absent; init passes 1, so an unsaved custom theme
     * clones the base palette.
     */
    public static int getCustomThemeMode(Context context, int defaultMode) {
        return new SharedPrefsManager(context).getPrefs("public_sp_file_name").getInt("custom_theme_mode", defaultMode);
    }

    /**
     * Runs only on Marshmallow and later. A theme that defines windowLightStatusBar decides the
     * icon color; otherwise isDarkStatusBarRequired does. Each system branch ends in
     * setLightStatusBarFlag, and MIUI also gets its own flag. Exceptions are only logged, so the
     * bar may keep its previous look.
     */
    private void applyLightStatusBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ThemeUtils.hasThemeAttr(activity, android.R.attr.windowLightStatusBar)) {
                    boolean light = ThemeUtils.getThemeAttrBoolean(activity, android.R.attr.windowLightStatusBar);
                    int romType = RomUtil.getRomType();
                    if (romType == RomUtil.ROM_MIUI) {
                        setMiuiStatusBarDark(activity, light);
                        setLightStatusBarFlag(activity, light);
                    } else if (romType == RomUtil.ROM_FLYME) {
                        setLightStatusBarFlag(activity, light);
                    } else {
                        setLightStatusBarFlag(activity, light);
                    }
                } else {
                    boolean nightMode = isDarkStatusBarRequired();
                    int romType = RomUtil.getRomType();
                    if (romType == RomUtil.ROM_MIUI) {
                        setMiuiStatusBarDark(activity, nightMode);
                        setLightStatusBarFlag(activity, nightMode);
                    } else if (romType == RomUtil.ROM_FLYME) {
                        setLightStatusBarFlag(activity, nightMode);
                    } else {
                        setLightStatusBarFlag(activity, nightMode);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("CThemeUtils", e.getMessage());
        }
    }

    /**
     * Custom accent color; read at init and passed to buildCustomTheme, which uses it only in mode
     * 1.
     */
    public static int getCustomAccentColor(Context context, int defaultColor) {
        return new SharedPrefsManager(context).getPrefs("public_sp_file_name").getInt("custom_accent_color_key", defaultColor);
    }

    /**
     * On Oreo and later the light navigation flag follows the windowLightStatusBar attribute, or
     * isDarkStatusBarRequired when the theme lacks it, so it matches the status bar icons.
     */
    private void applyLightNavigationBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ThemeUtils.hasThemeAttr(activity, android.R.attr.windowLightStatusBar)) {
                    boolean light = ThemeUtils.getThemeAttrBoolean(activity, android.R.attr.windowLightStatusBar);
                    setLightNavigationBarFlag(activity, light);
                } else {
                    boolean light = isDarkStatusBarRequired();
                    setLightNavigationBarFlag(activity, light);
                }
            }
        } catch (Exception e) {
            Logger.error("CThemeUtils", e.getMessage());
        }
    }

    /**
     * Skips null, finishing and destroyed activities. Each remaining one is handed to
     * ViewThemeHelper.refreshTheme with a callback that reapplies styles and bars through
     * applyThemeToActivity and then notifies a ThemeAware activity.
     */
    private void refreshAllActivities() {
        for (final Activity activity : activities) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ViewThemeHelper.refreshTheme(activity, new ThemeUtils.ExtraRefreshable() {
                    @Override
                    public void refreshGlobal(Activity activity) {
                        applyThemeToActivity(activity);
                        if (activity instanceof ThemeAware) {
                            ((ThemeAware)activity).onThemeApplied(activity);
                        }
                    }

                    @Override
                    public void refreshSpecificView(View view) {
                        // Uses the loop's activity, captured as final, not the view's owner.
                        if (activity instanceof ThemeAware) {
                            ((ThemeAware)activity).refreshSpecificView(view);
                        }
                    }
                });
            }
        }
    }

    /**
     * Night mode wins over the saved index; null when the chosen index has no palette.
     */
    private AppTheme getCurrentTheme() {
        return nightMode ? themes.get(16) : themes.get(themeIndex);
    }

    /**
     * Palette colors win over resources. Example: theme 2 asked for gb returns the ae color stored
     * at init, while theme 1 asked for any key beyond its six reads the resource. If that resource
     * lookup throws, the error is reported and b1 is returned instead.
     */
    @Override
    public int replaceColorById(Context context, int i) {
        AppTheme appTheme = getCurrentTheme();
        if (appTheme != null && appTheme.mColorSparseIntArray != null) {
            // -10086 marks a color the theme does not override
            int color = appTheme.mColorSparseIntArray.get(i, -10086);
            if (color != -10086) {
                return color;
            }
        }

        int resultColor;
        try {
            resultColor = ContextCompat.getColor(context, i);
        }catch (Exception e) {
            CrashReporter.report(e);
            resultColor = ContextCompat.getColor(context, R.color.b1);
        }
        return resultColor;
    }


    /**
     * Plain color values pass through unchanged; only lookups by resource id are remapped.
     */
    @Override
    public int replaceColor(Context context, int i) {
        return i;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * Not saved here. Each tracked activity is recreated, and its new onActivityCreated applies
     * the accent style for this index through applyBaseStyle.
     */
    public void setAccentColor(int index) {
        this.accentTheme = index;
        for (Activity activity: activities) {
            activity.recreate();
        }
    }

    /**
     * The navigationBarColor attribute id comes from the activity theme. With the option on, an id
     * equal to the application default is replaced by the palette's dq color, any other is kept,
     * and the light flag follows applyLightNavigationBar. With it off the attribute's color is
     * used as is and the light flag is cleared on Oreo and later.
     */
    public void applyNavigationBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int id = ThemeUtils.getThemeAttrId(activity, android.R.attr.navigationBarColor);
            if (navigationBarEnabled) {
                if (id == defaultNavigationBarColor) {
                    activity.getWindow().setNavigationBarColor(ThemeUtils.getColorById(activity, R.color.dq));
                } else {
                    int color = ThemeUtils.getColorById(activity, id);
                    activity.getWindow().setNavigationBarColor(color);
                }
                applyLightNavigationBar(activity);
            } else {
                int color = ThemeUtils.getColorById(activity, id);
                activity.getWindow().setNavigationBarColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setLightNavigationBarFlag(activity, false);
                }
            }
        }
    }

    /**
     * Drives the night resource configuration; unlike getCurrentTheme it also counts theme 15.
     */
    public boolean isNightThemeActive() {
        return nightMode || themeIndex == 15;
    }

    /**
     * Activities created before this call are neither styled nor tracked, and palettes are empty
     * until initThemeColors runs here.
     */
    public void init(final Application app) {
        initThemeColors(app);

        // nightMode is read before the auto-night check, which compares against it and may
        // overwrite it; notify is false because no activity is tracked yet.
        nightMode = SettingsPrefs.isNightMode(app);
        updateAutoNight(app, false);

        navigationBarEnabled = SettingsPrefs.isNavigationBarColorEnabled(app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Read from the application theme, giving the baseline applyNavigationBarColor
            // compares each activity against.
            defaultNavigationBarColor = ThemeUtils.getThemeAttrId(app, android.R.attr.navigationBarColor);
        }

        themeIndex = readThemeIndex(app);

        // The custom palette exists only after buildCustomTheme, so it is rebuilt from saved
        // values here, with mode 1 when none is saved.
        if (themeIndex == 8) {
            buildCustomTheme(getCustomThemeColor(app, 0), getCustomAccentColor(app, 0), getCustomThemeMode(app, 1));
        }

        accentTheme = SettingsPrefs.getAccentTheme(app);
        systemColorEnabled = readSystemColorPref(app);
        // Applies the accent style to the application context as well.
        applyBaseStyle(app);

        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Order: font size style, then accent style, then the palette style and bars;
                // later forced styles win on shared attributes. All of it runs before
                // ThemeAware.onThemeCreated and before the activity joins the list.
                applyThemeFromPrefs(activity);
                applyBaseStyle(activity);
                applyThemeToActivity(activity);
                if (activity instanceof ThemeAware) {
                    ((ThemeAware)activity).onThemeCreated(activity);
                }
                super.onActivityCreated(activity, savedInstanceState);
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);

                // Removing the activity here keeps later refreshes and recreates away from
                // destroyed ones.
                activities.remove(activity);
            }
        });


        // Each return to the foreground reruns the schedule with notify true, so open activities
        // redraw when it flips.
        BackgroundMonitor.getInstance().addListener(new BackgroundMonitor.Listener() {
            @Override
            public void onForeground(Activity activity) {
                updateAutoNight(app, true);
            }

            @Override
            public void onBackground(Activity activity) {

            }
        });
    }

    /**
     * Saves the three custom values with apply, which writes asynchronously, then rebuilds palette
     * 8 in memory. Open activities are not redrawn here; setThemeIndex or another refresh shows
     * the change.
     */
    public void saveCustomTheme(Context context, int color, int accent, int mode) {
        SharedPreferences sharedPreferences = new SharedPrefsManager(context).getPrefs("public_sp_file_name");
        sharedPreferences.edit().putInt("custom_theme_color_key", color)
                .putInt("custom_accent_color_key", accent)
                .putInt("custom_theme_mode", mode)
                .apply();
        buildCustomTheme(color, accent, mode);
    }

    /**
     * Persists and redraws without touching the auto-night switch times, so a scheduled check
     * within an already recorded period leaves this choice in place.
     */
    public void setNightMode(Context context, boolean nightModel) {
        SettingsPrefs.setNightMode(context, nightModel);
        this.nightMode = nightModel;
        refreshAllActivities();
    }

    /**
     * Not saved here; only the field changes and activities redraw.
     */
    public void setNavigationBarEnabled(boolean enabled) {
        this.navigationBarEnabled = enabled;
        refreshAllActivities();
    }

    /**
     * Persists under key theme, then redraws; index 8 needs saveCustomTheme or init to have built
     * its palette first.
     */
    public void setThemeIndex(Context context, int id) {
        SharedPreferences sharedPreferences = new SharedPrefsManager(context).getPrefs("public_sp_file_name");
        sharedPreferences.edit().putInt("theme", id).apply();
        this.themeIndex = id;
        refreshAllActivities();
    }

    /**
     * gc when the system color option is on, or below Marshmallow with theme 7, where
     * applyLightStatusBar does nothing; otherwise gb.
     */
    public int getStatusBarColorRes() {
        boolean useSystemColor = systemColorEnabled || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && themeIndex == 7);
        return useSystemColor ? R.color.gc : R.color.gb;
    }

    /**
     * The result goes to the light status and navigation bar flags, so true asks for dark icons.
     * Night mode gives false; theme 7 gives true; custom theme 8 gives true unless built in mode
     * 1, matching that modes other than 1 clone theme 7.
     */
    public boolean isDarkStatusBarRequired() {
        if (nightMode) {
            return false;
        }
        switch (themeIndex) {
            case 7:
                return true;
            case 8:
                return customThemeMode != 1;
        }
        return false;
    }

    public int getThemeIndex() {
        return themeIndex;
    }
}
