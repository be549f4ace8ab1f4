/*
 * Serializable row model for a root-comment list. A row holds either a root comment with its
 * images and three prepared styled texts, or, when built from a type alone, only that type. The
 * full constructor always sets type to TYPE_COMMENT. The status field is the only int that can
 * change after construction, because type is final.
 */
package com.norvitix.emore.bean.wrap;

import android.text.Spanned;

import com.norvitix.emore.bean.RootComment;
import com.norvitix.emore.bean.StatusImage;

import java.io.Serializable;
import java.util.List;

public class RootCommentWrapper implements Serializable {

    public static final int TYPE_HOT_DIV = -100;
    public static final int TYPE_COMMENT = -101;
    public static final int TYPE_MID_LOAD = -102;

    public final int type;
    public int status;
    public RootComment rootComment;
    public List<StatusImage> images;
    public Spanned textSpanned;
    public Spanned moreTextSpanned;
    public Spanned commentsSpanned;

    public RootCommentWrapper(int type) {
        this.type = type;
    }

    /**
     * The caller prepares all three styled texts; this constructor stores them as given and
     * derives nothing from the comment.
     */
    public RootCommentWrapper(RootComment rootComment, List<StatusImage> images,
                              Spanned textSpanned, Spanned moreTextSpanned,
                              Spanned commentsSpanned) {
        this.rootComment = rootComment;
        this.images = images;
        this.textSpanned = textSpanned;
        this.moreTextSpanned = moreTextSpanned;
        this.commentsSpanned = commentsSpanned;
        this.type = TYPE_COMMENT;
    }

    /**
     * Equality is by rootComment id only. Two distinct marker rows without a rootComment are never
     * equal, though each row is equal to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        RootCommentWrapper comment = (RootCommentWrapper) o;
        // A marker row compared with a comment row gives false because the marker's rootComment is
        // null. Two wrappers built separately around comments with the same id are equal.
        return rootComment != null && comment.rootComment != null && rootComment.id == comment.rootComment.id;
    }

}
