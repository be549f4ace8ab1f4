/*
 * Holds a geometry type name and its coordinate list as plain serializable fields.
 */
package com.norvitix.emore.database.bean;

import java.io.Serializable;
import java.util.List;

public class Geo implements Serializable {

    public static final String TYPE_Point = "Point";

    public String type;
    public List<Double> coordinates;
}
