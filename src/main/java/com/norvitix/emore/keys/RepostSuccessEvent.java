package com.norvitix.emore.keys;

import com.norvitix.emore.database.bean.Status;

/**
 * Compared by key only, through StatusEvent; status and statusId play no part in equality.
 */
public class RepostSuccessEvent extends StatusEvent {

    public Status status;
    public long statusId;

    public RepostSuccessEvent(String key, Status status, long time) {
        super(key);
        this.status = status;
        this.statusId = time;
    }

}
