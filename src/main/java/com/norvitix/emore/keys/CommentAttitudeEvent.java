/*
 * Serializable event carrying whether a comment is liked and that comment's id.
 */
package com.norvitix.emore.keys;

import java.io.Serializable;

public class CommentAttitudeEvent implements Serializable {

    public boolean liked;
    public long commentId;

    public CommentAttitudeEvent(boolean enabled, long time) {
        this.liked = enabled;
        this.commentId = time;
    }
}
