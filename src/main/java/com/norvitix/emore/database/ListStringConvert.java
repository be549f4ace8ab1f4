/*
 * Stores a List<String> as a JSON array string and restores it, through GsonUtils, with Object
 * overloads that cast and delegate.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListStringConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<String>) entityProperty);
    }

    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // A non-String database value throws ClassCastException here; the cast also routes the
        // call to the String overload instead of back into this method.
        return convertToEntityProperty((String) databaseValue);
    }

    public List<String> convertToEntityProperty(String databaseValue) {
        // TypeToken preserves List<String> as the target type for the JSON array.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<String>>() {}.getType());
    }

}
