package com.norvitix.emore.keys;

import java.io.Serializable;

public class StatusEvent implements Serializable {

    public String key;

    public StatusEvent() {}

    public StatusEvent(String key) {
        this.key = key;
    }

    /**
     * Two events are equal when their keys match, whatever their subclass or other fields.
     */
    @Override
    public boolean equals(Object obj) {
        StatusEvent statusEvent = (StatusEvent) obj;
        return key.equals(statusEvent.key);
    }

    /**
     * Must stay in step with equals, so it hashes the key alone.
     */
    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
