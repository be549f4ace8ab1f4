/*
 * Stores a list of UserCover as one JSON string in a column and reads it back into a list with the
 * same element type, all through GsonUtils.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.UserCover;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListCoverConvert {
    public Object convertToDatabaseValue(Object entityProperty) {
        // This cast is unchecked: only the List itself is checked at runtime, so non-UserCover
        // elements pass here and go on to be serialized.
        return convertToDatabaseValue((List<UserCover>) entityProperty);
    }

    public String convertToDatabaseValue(List<UserCover> list) {
        return GsonUtils.toJson(list);
    }

    public List<UserCover> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the full type List<UserCover> at runtime, which
        // erasure would otherwise lose, so the elements are built as UserCover.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<UserCover>>() {}.getType());
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
