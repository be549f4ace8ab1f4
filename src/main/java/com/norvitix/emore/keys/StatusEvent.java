/*
 * Base event identified only by its string key. equals and hashCode both use eventName, so
 * subclass events with different payloads but the same key are equal and share a hash bucket.
 */
package com.norvitix.emore.keys;

import java.io.Serializable;

public class StatusEvent implements Serializable {

    public String eventName;

    public StatusEvent() {}

    public StatusEvent(String key) {
        this.eventName = key;
    }

    @Override
    public boolean equals(Object obj) {
        StatusEvent statusEvent = (StatusEvent) obj;
        return eventName.equals(statusEvent.eventName);
    }

    @Override
    public int hashCode() {
        return eventName.hashCode();
    }
}
