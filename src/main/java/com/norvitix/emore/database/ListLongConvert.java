/*
 * Keeps a List<Long> in a single text column as a JSON array and turns the array back into a list,
 * with GsonUtils doing both directions.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListLongConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<Long>) entityProperty);
    }

    public String convertToDatabaseValue(List<Long> list) {
        return GsonUtils.toJson(list);
    }

    public List<Long> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the element type Long to the parser, which a plain List class
        // could not convey after erasure.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<Long>>() {}.getType());
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
