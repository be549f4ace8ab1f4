/*
 * Serializable holder that WeiboResponse embeds as its annotations field; all five fields are
 * strings.
 */
package com.norvitix.emore.bean.response;

import java.io.Serializable;

public class Cpt implements Serializable {
    public String cpt;
    public String p;
    public String code;
    public String pic;
    public String entry;
}
