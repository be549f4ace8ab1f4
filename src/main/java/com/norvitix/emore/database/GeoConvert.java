/*
 * Turns a Geo into a JSON string for a column and rebuilds it from that string with GsonUtils, the
 * Object overloads casting to the typed ones.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.Geo;
import com.norvitix.emore.util.GsonUtils;

public class GeoConvert {

    /**
     * Casting to Geo makes the compiler choose the typed overload rather than this one; a non-Geo
     * argument fails with ClassCastException.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Geo) entityProperty);
    }

    public String convertToDatabaseValue(Geo geo) {
        return GsonUtils.toJson(geo);
    }

    public Geo convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, Geo.class);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
