/*
 * Serializable holder of three public string fields describing a visibility setting, with no
 * behaviour of its own.
 */
package com.norvitix.emore.database.bean;

import java.io.Serializable;

public class Visible implements Serializable {

    /**
     * 可见性类型
     */
    public String type;

    /**
     * 分组的组号
     */
    public String list_id;

    public String id;

}
