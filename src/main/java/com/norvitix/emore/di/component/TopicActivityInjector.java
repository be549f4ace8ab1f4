/*
 * Contract for filling the dependencies of a TopicActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.TopicActivity;

public interface TopicActivityInjector {

    public void inject(TopicActivity fragment);
}
