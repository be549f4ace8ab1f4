/*
 * Reads and writes two long values, under the keys "key_night" and "key_light", in the preferences
 * file "public_sp_file_name" opened through SharedPrefsManager, and offers two clock checks. Each
 * getter returns 0 when nothing has been stored. Both checks use a default Calendar, so they
 * follow the device's time zone.
 */
package com.norvitix.emore;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitix.lib.util.SharedPrefsManager;

import java.util.Calendar;
import java.util.Date;

public class DayNightUtils {

    public static long getNightTime(Context context) {
        SharedPrefsManager prefsManager = new SharedPrefsManager(context);
        SharedPreferences prefs = prefsManager.getPrefs("public_sp_file_name");
        return prefs.getLong("key_night", 0);
    }

    public static void setNightTime(Context context, long key_night) {
        SharedPrefsManager prefsManager = new SharedPrefsManager(context);
        SharedPreferences prefs = prefsManager.getPrefs("public_sp_file_name");
        prefs.edit().putLong("key_night", key_night).apply();
    }

    /**
     * Works in minutes since midnight over the half-open range [start, end). For 08:00–09:00,
     * start is 480 and end is 540: 08:30 gives 510 and matches, while 09:00 gives 540 and does
     * not. The window must not wrap past midnight: for 22:00–06:00, start 1320 is above end 360,
     * so no time matches.
     */
    public static boolean isInTimeRange(long nowTime, int startHour, int startMinute, int endHour, int endMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int value = hour * 60 + minute;

        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;

        return value >= start && value < end;
    }

    /**
     * Two dates count as the same day when their year and day-of-year match in the default time
     * zone. A single Calendar is reused, so each field is read before the second setTime call.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calen = Calendar.getInstance();
        calen.setTime(date1);
        int year1 = calen.get(Calendar.YEAR);
        int day1 = calen.get(Calendar.DAY_OF_YEAR);

        calen.setTime(date2);
        int year2 = calen.get(Calendar.YEAR);
        int day2 = calen.get(Calendar.DAY_OF_YEAR);

        return year1 == year2 && day1 == day2;
    }

    public static long getLightTime(Context context) {
        SharedPrefsManager prefsManager = new SharedPrefsManager(context);
        SharedPreferences prefs = prefsManager.getPrefs("public_sp_file_name");
        return prefs.getLong("key_light", 0);
    }

    public static void setLightTime(Context context, long value) {
        SharedPrefsManager prefsManager = new SharedPrefsManager(context);
        SharedPreferences prefs = prefsManager.getPrefs("public_sp_file_name");
        prefs.edit().putLong("key_light", value).apply();
    }
}
