/*
 * Pairs a stored direct message with its prepared styled text and two image descriptions, one
 * named real and one named show. The constructor sets all four fields, and they stay public and
 * mutable afterwards.
 */
package com.norvitix.emore.bean.wrap;

import android.text.Spanned;

import com.norvitix.emore.bean.ImageInfo;
import com.norvitix.emore.database.bean.DirectMessage;

public class DirectMessageWrap {

    public DirectMessage directMessage;
    public Spanned textSpanned;
    public ImageInfo realImageInfo;
    public ImageInfo showImageInfo;

    public DirectMessageWrap(DirectMessage directMessage, Spanned textSpanned,
                             ImageInfo realImageInfo, ImageInfo showImageInfo) {
        this.directMessage = directMessage;
        this.textSpanned = textSpanned;
        this.realImageInfo = realImageInfo;
        this.showImageInfo = showImageInfo;
    }
}
