/*
 * Abstract layer over ColoredUrlSpan that only passes the url up.
 */
package com.norvitix.lib.widget.span;

import android.text.ParcelableSpan;

public abstract class BaseColoredUrlSpan extends ColoredUrlSpan implements ParcelableSpan {

    public BaseColoredUrlSpan(String url) {
        super(url);
    }

}
