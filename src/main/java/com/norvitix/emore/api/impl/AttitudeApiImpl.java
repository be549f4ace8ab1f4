/*
 * Implements AttitudeApi by passing each like-related call to the WeiboCnApi given to the
 * constructor. The class keeps no state beyond that reference. Only getLikesToMe reshapes its
 * arguments before forwarding.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.response.AttitudeResponse;
import com.norvitix.emore.bean.response.StatusAttitudesResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.api.WeiboCnApi;

public class AttitudeApiImpl implements AttitudeApi {

    private WeiboCnApi api;

    public AttitudeApiImpl(WeiboCnApi api) {
        this.api = api;
    }


    @Override
    public Observable<Attitude> setLike(String type, long id) {
        return api.setLike(type, id);
    }

    @Override
    public Observable<WeiboResponse> cancelLike(String type, long id) {
        return api.cancelLike(type, id);
    }

    @Override
    public Observable<StatusAttitudesResponse> getStatusAttitudes(long id, int page, int count) {
        return  api.getStatusAttitudes(id, page, count);
    }

    /**
     * Two fixed leading values, 0 and 1, are supplied that the public signature does not expose.
     * Page and count pass through as given.
     */
    @Override
    public Observable<AttitudeResponse> getLikesToMe(long sinceId, long maxId, int page, int count) {
        // The remote call takes maxId ahead of sinceId
        return api.getLikesToMe(0, 1, maxId, sinceId, page, count);
    }


}
