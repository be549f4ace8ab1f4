/*
 * Serializes a ContinueTag to JSON text for storage in a database column and parses it back,
 * through GsonUtils; each Object overload only casts and hands off to its typed twin.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.ContinueTag;
import com.norvitix.emore.util.GsonUtils;

public class ContineTagConvert {

    /**
     * The cast is what selects the ContinueTag overload; without it this call would resolve to
     * itself and recurse until the stack overflows, and a value of another type throws
     * ClassCastException here.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((ContinueTag) entityProperty);
    }

    public String convertToDatabaseValue(ContinueTag continueTag) {
        return GsonUtils.toJson(continueTag);
    }

    public ContinueTag convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, ContinueTag.class);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
