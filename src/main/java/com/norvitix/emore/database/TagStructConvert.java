/*
 * Keeps a List<TagStruct> in one column as a JSON array string and reads it back into typed
 * elements, with GsonUtils performing both conversions.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.TagStruct;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TagStructConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Only the List type is checked by this unchecked cast; element types go unchecked until
        // they are used.
        return convertToDatabaseValue((List<TagStruct>) entityProperty);
    }

    public String convertToDatabaseValue(List<TagStruct> list) {
        return GsonUtils.toJson(list);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<TagStruct> convertToEntityProperty(String databaseValue) {
        // The captured List<TagStruct> type tells the parser to create TagStruct objects for the
        // array elements.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<TagStruct>>() {}.getType());
    }

}
