/*
 * Ties the search suggestions view to presenters built from a Context, a SearchRecommendApi and a
 * StatusApi supplied by the factory.
 */
package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.SearchPresenter;
import com.norvitix.emore.ui.view.SearchRecommendView;

/**
 * The presenter of the search screen: suggestions, hot words and the search history.
 */
public class SearchRecommendModule {

    private final SearchRecommendView view;

    public SearchRecommendModule(SearchRecommendView view) {
        this.view = view;
    }

    /**
     * Package-private, and creates a new SearchPresenter on each call with the view the module was
     * built with.
     */
    SearchPresenter providePresenter(Context context, SearchRecommendApi searchApi, StatusApi statusApi) {
        return new SearchPresenter(context, searchApi, statusApi, view);
    }
}
