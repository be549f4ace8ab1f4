package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * The sizes of one picture in a comment.
 */
public class CommentImageInfo implements Serializable {

    public StatusImage bmiddle;
    public StatusImage original;
}
