/*
 * Declares a call that expands several short URLs together, yielding one combined response.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.ShortUrlExpandResponse;

import java.util.List;

public interface ShortUrlApi {

    Observable<ShortUrlExpandResponse> expandShortUrls(List<String> shortUrls);

}
