package com.norvitix.emore.api.impl;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.norvitix.emore.bean.MediaInfo;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.util.GsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the API implementations share: the picture and captcha fields of a post, and the answer
 * to a call that has no endpoint.
 */
final class ApiImpls {

    /**
     * A call that the service's interfaces (WeiboCnApi, DirectMessageApi) declare no endpoint for.
     */
    static <T> Observable<T> noEndpoint(String call) {
        return Observable.error(new UnsupportedOperationException(call + ": the service declares no endpoint for it"));
    }

    static Map<String, String> orEmpty(Map<String, String> params) {
        return params != null ? params : Collections.<String, String>emptyMap();
    }

    /**
     * A reply the caller needs only as a success.
     */
    static <T> Observable<WeiboResponse> toResponse(Observable<T> call) {
        return call.map(new Function<T, WeiboResponse>() {
            @Override
            public WeiboResponse apply(T result) {
                return new WeiboResponse();
            }
        });
    }

    /**
     * The media field for one uploaded picture, as CommentApiImpl builds it; empty without one.
     */
    static Map<String, String> media(String fid) {
        Map<String, String> mediaParams = new HashMap<>(1);
        if (!TextUtils.isEmpty(fid)) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.fid = fid;
            mediaInfo.bypass = "unistore.image";
            mediaInfo.createtype = "localfile";
            mediaInfo.picStatus = 0;
            mediaInfo.type = "pic";
            mediaParams.put("media", GsonUtils.toJson(Collections.singletonList(mediaInfo)));
        }
        return mediaParams;
    }

    /**
     * The captcha fields, as CommentApiImpl builds them; empty without a captcha.
     */
    static Map<String, String> cpt(Cpt cpt) {
        Map<String, String> cptParams = new HashMap<>(3);
        if (cpt != null) {
            if (!TextUtils.isEmpty(cpt.cpt)) {
                cptParams.put("cpt", cpt.cpt);
            }
            if (!TextUtils.isEmpty(cpt.code)) {
                cptParams.put("cptcode", cpt.code);
            }
            if (!TextUtils.isEmpty(cpt.entry)) {
                cptParams.put("entry", cpt.entry);
            }
        }
        return cptParams;
    }
}
