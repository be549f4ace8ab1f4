/*
 * Declares the like operations: setting and cancelling a like on an item of a given type, listing
 * the likes of a status, and paging the likes received.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.response.AttitudeResponse;
import com.norvitix.emore.bean.response.StatusAttitudesResponse;
import com.norvitix.emore.bean.response.WeiboResponse;

public interface AttitudeApi {

    Observable<Attitude> setLike(String type, long id);

    Observable<WeiboResponse> cancelLike(String type, long id);

    Observable<StatusAttitudesResponse> getStatusAttitudes(long id, int page, int count);

    Observable<AttitudeResponse> getLikesToMe(long sinceId, long maxId, int page, int count);

}
