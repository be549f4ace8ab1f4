/*
 * Saves a map from String keys to StatusImageInfo as one JSON object string and rebuilds it as a
 * LinkedHashMap, so entry order survives the round trip through the column.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public class PicInfosConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Unchecked cast: the map type is checked at runtime, but its key and value types are not.
        return convertToDatabaseValue((LinkedHashMap<String, StatusImageInfo>) entityProperty);
    }

    public String convertToDatabaseValue(LinkedHashMap<String, StatusImageInfo> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public LinkedHashMap<String, StatusImageInfo> convertToEntityProperty(String databaseValue) {
        // Naming LinkedHashMap in the TypeToken makes the parser fill an insertion-ordered map, so
        // entries come back in the order they appear in the stored JSON object.
        return GsonUtils.fromJson(databaseValue, new TypeToken<LinkedHashMap<String, StatusImageInfo>>() {}.getType());
    }

}
