/*
 * Writes a LongText as JSON into a text column and parses it back with GsonUtils; the Object-typed
 * methods cast and delegate to the typed pair.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.LongText;
import com.norvitix.emore.util.GsonUtils;

public class LongTextConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Without this cast the call would bind to this same method and recurse; with it, anything
        // not a LongText throws ClassCastException.
        return convertToDatabaseValue((LongText) entityProperty);
    }

    public String convertToDatabaseValue(LongText entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public LongText convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, LongText.class);
    }

    public  Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
