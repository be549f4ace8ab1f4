/*
 * Serializable holder for a title's text, icon URL, source title and type.
 */
package com.norvitix.emore.bean.weibo;

import java.io.Serializable;

public class Title implements Serializable {

    public String text;
    public String icon_url;
    public String sourceTitle;
    public String type;

}
