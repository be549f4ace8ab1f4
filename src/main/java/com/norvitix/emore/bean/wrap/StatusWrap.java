/*
 * Row model for a status list. A row is either a typed row with no status, or a status with its
 * styled content and optionally a wrapped retweeted status. Constructors that take a status leave
 * type at its default of 0. middleImageUrls and geoWrap are filled only by assigning the public
 * fields. Equality and hashCode both key on the status id.
 */
package com.norvitix.emore.bean.wrap;

import android.text.Spanned;

import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.lib.util.Logger;

import java.util.List;

public class StatusWrap {
    public int type;
    public Status status;
    public Spanned contentSpanned;
    public List<StatusImage> middleImageUrls;
    public StatusWrap retweetedStatusWrap;
    public GeoWrap geoWrap;

    public StatusWrap(int type) {
        this.type = type;
    }

    public StatusWrap(Status status, Spanned contentSpanned) {
        this.status = status;
        this.contentSpanned = contentSpanned;
    }

    public StatusWrap(Status status,Spanned contentSpan,StatusWrap retweetedStatusWrap) {
        this(status, contentSpan);
        this.retweetedStatusWrap = retweetedStatusWrap;
    }

    @Override
    public boolean equals(Object o) {
        StatusWrap statusWrap = (StatusWrap) o;
        boolean son;
        if(status != null && statusWrap.status != null
                && status.getId().equals(statusWrap.status.getId())) {
            son = true;
        } else {
            son = false;
        }

        // Each comparison is logged with both ids and the outcome, and "null" is printed for a
        // missing status.
        Logger.log(this, "%s %s %s", status != null? status.getId()
                : "null", statusWrap.status != null ? statusWrap.status.getId() : "null", son);

        return son;
    }

    @Override
    public int hashCode() {
        // Rows with no status, or with a status whose id is null, all hash to 0.
        return status != null && status.getId() != null ? status.getId().hashCode() : 0;
    }
}
