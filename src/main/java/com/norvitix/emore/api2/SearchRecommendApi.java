/*
 * Declares a keyword lookup that yields a list of recommendation entries for that keyword.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.SinaSearchRecommend;

import java.util.List;

public interface SearchRecommendApi {

    Observable<List<SinaSearchRecommend.Recommend>> searchRecommend(String keyword);
}
