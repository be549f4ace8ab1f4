/*
 * Contract for filling the dependencies of a SearchMentionUserActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.search.SearchMentionUserActivity;

public interface SearchMentionUserActivityInjector {

    public void inject(SearchMentionUserActivity fragment);
}
