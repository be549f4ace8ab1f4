/*
 * Moves a PageInfo to and from its JSON string form for column storage via GsonUtils, the Object
 * overloads casting to reach the typed versions.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.PageInfo;
import com.norvitix.emore.util.GsonUtils;

public class PageInfoConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((PageInfo) entityProperty);
    }

    public String convertToDatabaseValue(PageInfo pageInfo) {
        return GsonUtils.toJson(pageInfo);
    }

    public PageInfo convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, PageInfo.class);
    }

    /**
     * The String cast both checks the stored value's type and steers overload resolution to the
     * typed parser.
     */
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }
}
