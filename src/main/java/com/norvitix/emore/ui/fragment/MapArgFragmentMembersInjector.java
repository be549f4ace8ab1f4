/*
 * Fills MapArgFragment.presenter from a Provider typed as MapCallback, narrowing each result to
 * MapPresenter; a null fragment throws NullPointerException.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.presenter.MapPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapArgFragmentMembersInjector implements MembersInjector<MapArgFragment> {
    private final Provider<MapCallback> provider;

    public MapArgFragmentMembersInjector(Provider<MapCallback> provider) {
        // Java checks this assert only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MapArgFragment> create(Provider<MapCallback> provider) {
        return new MapArgFragmentMembersInjector(provider);
    }

    /**
     * If the provider ever returns a MapCallback that is not a MapPresenter, the cast below throws
     * ClassCastException.
     */
    @Override
    public void injectMembers(MapArgFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The module builds a MapPresenter, which the page's list needs.
        instance.presenter = (MapPresenter) provider.get();
    }
}
