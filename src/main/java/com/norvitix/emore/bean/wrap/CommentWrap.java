/*
 * Row model for a comment list, built in one of two ways. The one-argument constructor makes a row
 * of whatever type is passed, with no comment, text or images. The three-argument constructor
 * always sets type to TYPE_COMMENT and carries the comment with its prepared styled text and
 * images.
 */
package com.norvitix.emore.bean.wrap;

import android.text.Spanned;

import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.StatusImage;

import java.util.List;

public class CommentWrap {

    public static final int TYPE_HOT_DIV = -100;
    public static final int TYPE_COMMENT = -101;
    public static final int TYPE_MID_LOAD = -102;

    public final int type;
    public int status;
    public Spanned textSpanned;
    public List<StatusImage> images;
    public Comment comment;

    public CommentWrap(int type) {
        this.type = type;
    }

    public CommentWrap(Comment comment, Spanned textSpanned, List<StatusImage> images) {
        this.type = TYPE_COMMENT;
        this.comment = comment;
        this.textSpanned = textSpanned;
        this.images = images;
    }
}
