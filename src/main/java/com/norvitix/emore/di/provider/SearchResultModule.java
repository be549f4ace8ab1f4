/*
 * Stores a support Fragment, a query, a tag, a position, an ImageChooserView and two switches for
 * refresh and load-more. It needs nothing from the caller, and builds a ScaledImageLoader from
 * stored values alone, typed as ImageSharePresenter.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.presenter.ScaledImageLoader;
import com.norvitix.emore.ui.view.ImageChooserView;

public class SearchResultModule {

    private android.support.v4.app.Fragment fragment;
    private String query;
    private String tag;
    private int position;
    private ImageChooserView adapter;
    private boolean enableRefresh;
    private boolean enableLoadMore;

    public SearchResultModule(android.support.v4.app.Fragment fragment, String query, String tag, int position, ImageChooserView adapter, boolean enableRefresh, boolean enableLoadMore) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.query = query;
        this.tag = tag;
        this.position = position;
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
    }

    ImageSharePresenter newSearchResult() {
        // ScaledImageLoader takes the view before the position, the reverse of this module's
        // constructor. Keep both orders straight when adding or reordering fields.
        return new ScaledImageLoader(this.fragment, query, tag, adapter, position, enableRefresh, enableLoadMore);
    }

}
