/*
 * Serializable tag with a numeric type, a display name and a scheme string.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;

public class TagStruct implements Serializable {

    public int tag_type;
    public String tag_name;
    public String tag_scheme;
}
