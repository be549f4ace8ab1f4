/*
 * Expands a list of short links by handing it to DirectMessageApi in one call and returning that
 * call's Observable as it is.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.bean.ShortUrlExpandResponse;

import java.util.List;

/**
 * Forwards to DirectMessageApi.
 */
public class ShortUrlApiImpl implements ShortUrlApi {

    /**
     * Set once by the constructor; it is the only collaborator.
     */
    private final DirectMessageApi directMessageApi;

    public ShortUrlApiImpl(DirectMessageApi directMessageApi) {
        this.directMessageApi = directMessageApi;
    }

    @Override
    public Observable<ShortUrlExpandResponse> expandShortUrls(List<String> shortUrls) {
        return directMessageApi.expandShortUrls(shortUrls);
    }
}
