/*
 * Turns the untyped suggestion list of getSearchSuggestByPage into typed recommendations by
 * writing it back to JSON and reading it again with the element type.
 */
package com.norvitix.emore.api.impl;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.bean.SinaSearchRecommend;
import com.norvitix.emore.util.GsonUtils;

import java.util.List;

/**
 * Reads the search suggestions of WeiboCnApi, which come untyped, as recommendations.
 */
public class SearchRecommendApiImpl implements SearchRecommendApi {

    private final WeiboCnApi api;

    public SearchRecommendApiImpl(WeiboCnApi api) {
        this.api = api;
    }

    @Override
    public Observable<List<SinaSearchRecommend.Recommend>> searchRecommend(String keyword) {
        return api.getSearchSuggestByPage(keyword).map(new Function<List<Object>, List<SinaSearchRecommend.Recommend>>() {
            @Override
            public List<SinaSearchRecommend.Recommend> apply(List<Object> suggestions) {
                // Serializing and reparsing rebuilds each untyped element as a Recommend. The
                // anonymous TypeToken subclass keeps the List element type that erasure would
                // otherwise drop.
                return GsonUtils.fromJson(GsonUtils.toJson(suggestions),
                        new TypeToken<List<SinaSearchRecommend.Recommend>>() {}.getType());
            }
        });
    }
}
