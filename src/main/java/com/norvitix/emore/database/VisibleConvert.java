/*
 * Turns a Visible into JSON text for a database column and back, with GsonUtils doing the work and
 * the Object overloads casting to the typed methods.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.Visible;
import com.norvitix.emore.util.GsonUtils;

public class VisibleConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Visible) entityProperty);
    }

    public String convertToDatabaseValue(Visible entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Visible convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, Visible.class);
    }

    /**
     * The String cast routes the call to the typed parser; a stored value of any other type throws
     * ClassCastException.
     */
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
