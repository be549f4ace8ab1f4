/*
 * Contract for filling the dependencies of a SearchRecommendActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.search.SearchRecommendActivity;

public interface SearchRecommendActivityInjector {

    public void inject(SearchRecommendActivity fragment);
}
