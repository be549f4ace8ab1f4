/*
 * Reduces a string to the uppercased first letters of its pinyin entries; for example, entries
 * "zhong" and "wen" give "ZW". Null or empty input, or a conversion with no entries, returns the
 * input unchanged.
 */
package com.norvitix.emore.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class InitialsHelper {

    public static String toInitials(String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList<PinyinEngine.PinyinEntry> entries = PinyinEngine.getInstance().convert(str);
            if (entries != null && entries.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (PinyinEngine.PinyinEntry entry : entries) {
                    builder.append(entry.pinyin.charAt(0));
                }
                str = builder.toString().toUpperCase();
            }
        }
        return str;
    }
}
