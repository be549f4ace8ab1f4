/*
 * Packs a list of MessageAttachInfo into a JSON string so it fits one database column, and unpacks
 * it again; the Object forms cast and forward.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListMessageAttachInfoConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Unchecked generic cast: the list is checked, its elements are not, so a wrong element
        // type surfaces only later.
        return convertToDatabaseValue((List<MessageAttachInfo>) entityProperty);
    }

    public String convertToDatabaseValue(List<MessageAttachInfo> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<MessageAttachInfo> convertToEntityProperty(String databaseValue) {
        // Passing the captured generic type makes the parser build MessageAttachInfo objects for
        // each array element instead of generic structures.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<MessageAttachInfo>>() {
        }.getType());
    }

}
