package com.norvitix.emore.keys;

/**
 * Keys that differ only in time are equal, because StatusEvent compares the key alone.
 */
public class TimeKey extends StatusEvent {
    public long time;
    public TimeKey(String key, long time) {
        super(key);
        this.time = time;
    }
}
