/*
 * Declares the nearby-place query: a latitude and longitude, plus offset and count for paging.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.response.AddressResponse;

public interface AddressApi {

    Observable<AddressResponse> getNearbyPois(double lat, double lon, int offset, int count);
}
