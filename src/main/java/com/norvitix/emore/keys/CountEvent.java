package com.norvitix.emore.keys;

public class CountEvent extends StatusEvent {
    public long time;
    public int page;
    /**
     * Runs the no-arg super constructor and then sets the inherited key field directly.
     */
    public CountEvent(String key, long time, int page) {
        this.key = key;
        this.time = time;
        this.page = page;
    }
}
