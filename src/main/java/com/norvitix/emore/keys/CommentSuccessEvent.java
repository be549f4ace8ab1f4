/*
 * StatusEvent carrying a comment and a long time value; equality and hashing use only the key
 * passed to super.
 */
package com.norvitix.emore.keys;

import com.norvitix.emore.bean.Comment;

public class CommentSuccessEvent extends StatusEvent {

    public Comment comment;
    public long time;

    public CommentSuccessEvent(String key, Comment comment, long time) {
        super(key);
        this.comment = comment;
        this.time = time;
    }
}
