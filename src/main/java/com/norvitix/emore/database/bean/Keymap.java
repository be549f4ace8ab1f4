package com.norvitix.emore.database.bean;

/**
 * A stored key and its value, the KEYMAP table's row.
 */
public class Keymap {

    private String key;

    private String value;

    public Keymap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
