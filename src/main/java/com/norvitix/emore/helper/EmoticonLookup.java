package com.norvitix.emore.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoticons drawn in text, by their "[name]" key. The tree holds no emoticon pictures, so the
 * table is empty and every key stays text.
 */
public class EmoticonLookup {

    private static final Map<String, Integer> EMOTICONS = new HashMap<>();

    /**
     * The drawable of the emoticon, or null when the key names none.
     */
    public static Integer getResourceId(String key) {
        return EMOTICONS.get(key);
    }
}
