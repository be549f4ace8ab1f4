package com.norvitix.emore.keys;

import com.norvitix.emore.database.bean.User;

/**
 * Equality and hashing use only the inherited key, never id, isAttitude or user.
 */
public class AttitudeEvent extends StatusEvent {
    public long id;
    public boolean isAttitude;
    public User user;
    public AttitudeEvent(String key, long time, boolean unread, User user) {
        this.eventName = key;
        this.id = time;
        this.isAttitude = unread;
        this.user = user;
    }
}
