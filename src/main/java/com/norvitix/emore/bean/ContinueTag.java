package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * The "read more" link of a truncated status, as the server sends it.
 */
public class ContinueTag implements Serializable {

    public String title;
    public String scheme;
}
