/*
 * Holds a List<ShortUrl> in a column as JSON and rebuilds the list from that text using GsonUtils,
 * through cast-and-delegate Object overloads.
 */
package com.norvitix.emore.database;

import com.norvitix.emore.bean.ShortUrl;
import com.norvitix.emore.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UrlStructsConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Unchecked cast: elements that are not ShortUrl are not caught here.
        return convertToDatabaseValue((List<ShortUrl>) entityProperty);
    }

    public String convertToDatabaseValue(List<ShortUrl> shortUrlList) {
        return GsonUtils.toJson(shortUrlList);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<ShortUrl> convertToEntityProperty(String databaseValue) {
        // The TypeToken supplies List<ShortUrl> as the parse target, so each element is built as
        // ShortUrl.
        return GsonUtils.fromJson(databaseValue, new TypeToken<List<ShortUrl>>() {}.getType());
    }

}
