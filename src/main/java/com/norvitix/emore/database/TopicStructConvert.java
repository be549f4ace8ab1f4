/*
 * Serializes a list of TopicStruct to a JSON array string for storage and restores the typed list
 * from it, the Object variants casting and forwarding.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.TopicStruct;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicStructConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // This generic cast checks only that the value is a List, not what its elements are.
        return convertToDatabaseValue((List<TopicStruct>) entityProperty);
    }

    public String convertToDatabaseValue(List<TopicStruct> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<TopicStruct> convertToEntityProperty(String databaseValue) {
        // TypeToken keeps the element type TopicStruct available at runtime so the array elements
        // are parsed into TopicStruct objects.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<TopicStruct>>() {}.getType());
    }

}
