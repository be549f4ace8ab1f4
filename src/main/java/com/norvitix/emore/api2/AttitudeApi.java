package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.response.AttitudeResponse;
import com.norvitix.emore.bean.response.StatusAttitudesResponse;
import com.norvitix.emore.bean.response.WeiboResponse;

public interface AttitudeApi {

    /**
     * The type string selects what kind of object id refers to; it is passed through unchanged.
     */
    h_2<Attitude> setLike(String type, long id);

    h_2<WeiboResponse> cancelLike(String type, long id);

    /**
     * Lists the likes on one status, paged by page and count.
     */
    h_2<StatusAttitudesResponse> getStatusAttitudes(long id, int page, int count);

    /**
     * sinceId and maxId bound the window, and page and count page within it.
     */
    h_2<AttitudeResponse> getLikesToMe(long sinceId, long maxId, int page, int count);

}
