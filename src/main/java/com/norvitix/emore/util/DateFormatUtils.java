/*
 * Formats durations and timestamps for display. formatClock and formatElapsed work on plain
 * numbers. formatRelativeTime and formatRelativeDay compare a timestamp with the current time in
 * the default time zone and pick either a resource-labelled relative form or a fixed pattern. All
 * pattern formatting goes through formatMillis into formatDate, which reapplies its pattern to the
 * one shared SimpleDateFormat before each use.
 */
package com.norvitix.emore.util;

import android.content.Context;
import android.content.res.Resources;

import com.norvitix.emore.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    /**
     * Shared by every caller and uses the device's default locale. Its initial pattern matters
     * only until the first formatDate call replaces it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy", Locale.getDefault());

    /**
     * Produces minutes and seconds, each padded to two digits. Minutes are not wrapped into hours,
     * so 3725 gives "62:05".
     */
    public static String formatClock(int seconds) {
        StringBuilder sb = new StringBuilder();
        int m = seconds / 60;
        if (m == 0 || m < 10){
            sb.append("0").append(m);
        }else {
            sb.append(m);
        }
        sb.append(":");
        int s = seconds % 60;
        if (s == 0 || s < 10){
            sb.append("0").append(s);
        }else {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Splits the time into days, hours and minutes, dropping zero parts, and rounds leftover
     * seconds up to a whole minute. For example, 90061000 ms is 1 day, 1 hour, 1 minute and 1
     * second, so the minutes become 2.
     */
    public static String formatElapsed(long millis) {
        long mss = 1000;
        long mmi = 60;
        long mhh = mmi * 60;
        long mdd = mhh * 24;

        long second = millis / mss;
        long day = second / mdd;

        long hh = second % mdd / mhh;

        long mi = second % mhh / mmi;
        // The rounded-up minute is not carried into the hours, so 3570 s yields 60 minutes and no
        // hour, and 30 s yields 1 minute. Anything under 1000 ms yields an empty string.
        if ((second % mhh % mmi) > 0) {
            mi = mi + 1;
        }

        String str = "";
        str += day == 0 ? "" : day + "天";
        str += hh == 0 ? "" : hh + "小时";
        str += mi == 0 ? "" : mi + "分钟";
        return str;
    }

    public static String formatMillis(long millis, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatDate(calendar.getTime(), format);
    }

    /**
     * On the same calendar day it gives minutes from 60 s up to an hour, hours from one up to
     * three, and otherwise R.string.fc with the time. One or two days back within the same month
     * use R.string.fd or R.string.f8 with the time.
     */
    public static String formatRelativeTime(Context context, long millis) {
        Resources resources = context.getResources();
        StringBuffer text = new StringBuffer();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(millis);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());

        long diffFromPublish = (nowCalendar.getTimeInMillis() - publishCalendar
                .getTimeInMillis()) / 1000;
        // Day differences are checked only inside one month, so a timestamp from the last day of
        // the previous month falls to the MM-dd HH:mm form.
        if (nowCalendar.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR)) {
            if (nowCalendar.get(Calendar.MONTH) == publishCalendar
                    .get(Calendar.MONTH)) {
                if (nowCalendar.get(Calendar.DAY_OF_YEAR) == publishCalendar
                        .get(Calendar.DAY_OF_YEAR)) {
                    // Under 60 s, three hours or more, and future timestamps all land in the final
                    // branch. For example, 30 s ago shows R.string.fc and the clock time.
                    if (diffFromPublish < 3600 && diffFromPublish >= 60) {
                        text.append(diffFromPublish / 60).append(resources.getString(R.string.f9));
                    } else if (diffFromPublish >= 3600 && diffFromPublish < 3 * 3600) {
                        text.append(diffFromPublish / 3600).append(resources.getString(R.string.f_));
                    }else {
                        text.append(resources.getString(R.string.fc)).append(" ")
                                .append(formatMillis(publishCalendar.getTimeInMillis(),"HH:mm"));
                    }
                } else if (nowCalendar.get(Calendar.DAY_OF_YEAR)
                        - publishCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                    text.append(resources.getString(R.string.fd)).append(" ")
                            .append(formatMillis(publishCalendar.getTimeInMillis(), "HH:mm"));
                } else if (nowCalendar.get(Calendar.DAY_OF_YEAR)
                        - publishCalendar.get(Calendar.DAY_OF_YEAR) == 2) {
                    text.append(resources.getString(R.string.f8)).append(" ")
                            .append(formatMillis(publishCalendar.getTimeInMillis(), "HH:mm"));
                } else {
                    text.append(formatMillis(publishCalendar.getTimeInMillis(), "MM-dd HH:mm"));
                }
            } else {
                text.append(formatMillis(publishCalendar.getTimeInMillis(), "MM-dd HH:mm"));
            }
        }else {
            // Across a year change the elapsed-seconds test comes first. A post made 1860 s before
            // now, just before the year turned, shows 31 with R.string.f9, and any difference
            // under 3600 s, negative included, takes this minutes form.
            if (diffFromPublish < 3600) {
                text.append(diffFromPublish / 60).append(resources.getString(R.string.f9));
            }else if (diffFromPublish >= 3600 && diffFromPublish < 3 * 3600) {
                text.append(diffFromPublish / 3600).append(resources.getString(R.string.f_));
            } else {
                text.append(formatMillis(publishCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            }
        }

        return text.toString();
    }

    /**
     * Reapplies the pattern on every call so the previous caller's pattern never carries over.
     */
    public static String formatDate(Date date, String format) {
        dateFormat.applyPattern(format);
        return dateFormat.format(date);
    }

    /**
     * Works like formatRelativeTime but has no minute or hour forms and compares DAY_OF_MONTH. A
     * different year always uses the full yyyy-MM-dd HH:mm form.
     */
    public static String formatRelativeDay(Context context, long millis) {
        Resources resources = context.getResources();
        StringBuffer text = new StringBuffer();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(millis);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());

        long diffFromPublish = (nowCalendar.getTimeInMillis() - publishCalendar
                .getTimeInMillis()) / 1000;
        if (nowCalendar.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR)) {
            if (nowCalendar.get(Calendar.MONTH) == publishCalendar
                    .get(Calendar.MONTH)) {
                if (nowCalendar.get(Calendar.DAY_OF_MONTH) == publishCalendar
                        .get(Calendar.DAY_OF_MONTH)) {
                    text.append(resources.getString(R.string.fc)).append(" ")
                            .append(formatMillis(publishCalendar.getTimeInMillis(),"HH:mm"));
                } else if (nowCalendar.get(Calendar.DAY_OF_MONTH)
                        - publishCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                    text.append(resources.getString(R.string.fd)).append(" ")
                            .append(formatMillis(publishCalendar.getTimeInMillis(), "HH:mm"));
                } else if (nowCalendar.get(Calendar.DAY_OF_MONTH)
                        - publishCalendar.get(Calendar.DAY_OF_MONTH) == 2) {
                    text.append(resources.getString(R.string.f8)).append(" ")
                            .append(formatMillis(publishCalendar.getTimeInMillis(), "HH:mm"));
                } else {
                    text.append(formatMillis(publishCalendar.getTimeInMillis(), "MM-dd HH:mm"));
                }
            } else {
                text.append(formatMillis(publishCalendar.getTimeInMillis(), "MM-dd HH:mm"));
            }
        }else {
            text.append(formatMillis(publishCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }

        return text.toString();
    }

}
