/*
 * Pairs the bmiddle and large StatusImage sizes and is Serializable along with both.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;

public class UrlImageInfo implements Serializable {
    public StatusImage bmiddle;
    public StatusImage large;
}
