package com.norvitix.emore.keys;

/**
 * Keys that differ only in statusId are equal, because StatusEvent compares the key alone.
 */
public class TimeKey extends StatusEvent {
    public long statusId;
    public TimeKey(String key, long time) {
        super(key);
        this.statusId = time;
    }
}
