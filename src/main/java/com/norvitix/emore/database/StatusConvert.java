/*
 * Stores a whole Status as JSON text in a column of another entity and reads it back, separately
 * from the table StatusDao keeps for Status rows.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.util.GsonUtils;

public class StatusConvert {

    /**
     * Casting to Status chooses the typed overload; without it the call would bind to itself and
     * recurse.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Status) entityProperty);
    }

    public String convertToDatabaseValue(Status entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Status convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, Status.class);
    }

}
