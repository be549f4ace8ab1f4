/*
 * Turns counts into short display text. Below 10000 it shows the plain number; otherwise it shows
 * the count divided by 10000 followed by the R.string.fb suffix, with the number of decimals
 * chosen by magnitude.
 */
package com.norvitix.emore.util;

import android.content.Context;
import android.content.res.Resources;

import com.norvitix.emore.R;

import java.text.DecimalFormat;

public class CountFormatUtils {

    public static String formatCount(Context cxt, long count) {
        String text;
        Resources resources = cxt.getResources();
        if (count < 10000) {
            text = String.valueOf(count);
        } else if (count < 100000) {
            // Two decimals for 10000 to 99999 and one decimal above that. For example, 12345 gives
            // "1.23" and 250000 gives "25.0" before the suffix.
            text = new DecimalFormat("#.00").format(count * 1.0f / 10000) + resources.getString(R.string.fb);
        } else {
            text = new DecimalFormat("#.0").format(count * 1.0f / 10000) + resources.getString(R.string.fb);
        }

        return text;
    }

    public static String formatCountWithUnit(Context cxt, long count, String unit) {
        String text;
        Resources resources = cxt.getResources();
        if (count < 10000) {
            text = String.valueOf(count) + unit;
        } else if (count < 1000000) {
            // Here one decimal runs up to 999999 and whole numbers are used after that. The unit
            // sits between the number and the suffix: 15000 gives "1.5" plus the unit, and 1500000
            // gives "150" plus the unit.
            text = new DecimalFormat("#.0").format(count * 1.0f / 10000) + unit + resources.getString(R.string.fb);
        } else {
            text = new DecimalFormat("#").format(count * 1.0f / 10000) + unit + resources.getString(R.string.fb);
        }
        return text;
    }

    /**
     * Tries a long parse first, then a double truncated toward zero, so "37000.9" formats as
     * 37000, giving "3.7" plus the suffix. Text that parses as neither comes back unchanged.
     */
    public static String formatCountString(Context cxt, String count) {
        try {
            long countLong = Long.parseLong(count);
            return formatCountWithUnit(cxt, countLong, "");
        } catch (Exception e) {

        }

        try {
            double countDouble = Double.parseDouble(count);
            return formatCountWithUnit(cxt, (long) countDouble, "");
        } catch (Exception e) {

        }

        return count;
    }

    public static String formatCountPlain(Context cxt, long count) {
        return formatCountWithUnit(cxt, count, "");
    }
}
