/*
 * Serializable user cover record holding a pid, the cover and a cover thumbnails string.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;

public class UserCover implements Serializable {

    public String pid;
    public String cover;
    public String cover_thumbnails;
}
