/*
 * Contract for filling the dependencies of the ArticleActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.ArticleActivity;

public interface ArticleActivityInjector {

    public void inject(ArticleActivity fragment);
}
