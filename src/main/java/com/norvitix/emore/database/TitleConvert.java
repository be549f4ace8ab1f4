/*
 * Converts a Title to JSON text for a column and back through GsonUtils; the Object overloads
 * exist only to cast and delegate.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.weibo.Title;
import com.norvitix.emore.util.GsonUtils;

public class TitleConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // A value that is not a Title throws ClassCastException; the cast also keeps this call
        // from resolving back to itself.
        return convertToDatabaseValue((Title) entityProperty);
    }

    public String convertToDatabaseValue(Title title) {
        return GsonUtils.toJson(title);
    }

    public Title convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, Title.class);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

}
