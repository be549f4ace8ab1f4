/*
 * Contract for filling the dependencies of a TopicSearchActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.search.TopicSearchActivity;

public interface TopicSearchActivityInjector {

    public void inject(TopicSearchActivity fragment);
}
