/*
 * StatusEvent holding an id and a count, set from the time and page arguments.
 */
package com.norvitix.emore.keys;

public class CountEvent extends StatusEvent {
    public long id;
    public int count;
    public CountEvent(String key, long time, int page) {
        this.eventName = key;
        this.id = time;
        this.count = page;
    }
}
