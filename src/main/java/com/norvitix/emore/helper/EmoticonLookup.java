package com.norvitix.emore.helper;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.Emotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoticons drawn in text, by their "[name]" key, and the two sets of the panel (buttons jc
 * and jd). The service's own emoticons are not in the tree: these keys are plain names, each with a
 * placeholder picture (a solid circle of its own colour).
 */
public class EmoticonLookup {

    private static final Map<String, Integer> EMOTICONS = new HashMap<>();

    private static final List<List<Emotion>> SETS = Arrays.asList(
            Arrays.asList(new Emotion("[smile]", R.drawable.emoticon_smile),
                    new Emotion("[laugh]", R.drawable.emoticon_laugh),
                    new Emotion("[wink]", R.drawable.emoticon_wink)),
            Arrays.asList(new Emotion("[cry]", R.drawable.emoticon_cry),
                    new Emotion("[angry]", R.drawable.emoticon_angry),
                    new Emotion("[sleepy]", R.drawable.emoticon_sleepy)));

    static {
        for (List<Emotion> set : SETS) {
            for (Emotion emotion : set) {
                EMOTICONS.put(emotion.key, emotion.drawableId);
            }
        }
    }

    /**
     * The drawable of the emoticon, or null when the key names none.
     */
    public static Integer getResourceId(String key) {
        return EMOTICONS.get(key);
    }

    /**
     * The emoticons of the panel's set at position: 0 the default set (jc), 1 the second (jd).
     */
    public static ArrayList<Emotion> getSet(int position) {
        return new ArrayList<>(SETS.get(position));
    }
}
