package com.norvitix.emore.keys;

import java.io.Serializable;

/**
 * Compared by identity, since it neither overrides equals nor extends StatusEvent.
 */
public class CommentAttitudeEvent implements Serializable {

    public boolean enabled;
    public long time;

    public CommentAttitudeEvent(boolean enabled, long time) {
        this.enabled = enabled;
        this.time = time;
    }
}
