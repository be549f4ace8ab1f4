package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.SinaSearchRecommend;

import java.util.List;

public interface SearchRecommendApi {

    /**
     * The suggestions come back as a bare list, not wrapped in a response object.
     */
    h_2<List<SinaSearchRecommend.Recommend>> getSearchSuggest(String keyword);
}
