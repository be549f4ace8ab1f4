package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.ShortUrlExpandResponse;

import java.util.List;

public interface ShortUrlApi {

    /**
     * Expands many short links in one request instead of one call per link.
     */
    h_2<ShortUrlExpandResponse> expandShortUrls(List<String> shortUrls);

}
