/*
 * Forwards nearby-place lookups to the WeiboCnApi given to the constructor, unchanged, so the
 * returned Observable is whatever that client yields.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.api.WeiboCnApi;

public class AddressApiImpl implements AddressApi {

    private final WeiboCnApi api;

    public AddressApiImpl(WeiboCnApi api) {
        this.api = api;
    }

    @Override
    public Observable<AddressResponse> getNearbyPois(double lat, double lon, int offset, int count) {
        return api.getNearbyPois(lat, lon, offset, count);
    }

}
