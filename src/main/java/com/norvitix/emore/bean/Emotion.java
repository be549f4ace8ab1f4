package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * An emoticon of the panel: the "[name]" key it writes into text and its picture. The key
 * KEY_DELETE stands for the panel's delete key.
 */
public class Emotion implements Serializable {

    public static final String KEY_DELETE = "[delete]";

    public String key;
    public int drawableId;

    public Emotion(String key, int drawableId) {
        this.key = key;
        this.drawableId = drawableId;
    }
}
