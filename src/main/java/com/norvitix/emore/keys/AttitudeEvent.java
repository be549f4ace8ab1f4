package com.norvitix.emore.keys;

import com.norvitix.emore.database.bean.User;

/**
 * Equality and hashing use only the inherited key, never time, unread or user.
 */
public class AttitudeEvent extends StatusEvent {
    public long time;
    public boolean unread;
    public User user;
    public AttitudeEvent(String key, long time, boolean unread, User user) {
        this.key = key;
        this.time = time;
        this.unread = unread;
        this.user = user;
    }
}
