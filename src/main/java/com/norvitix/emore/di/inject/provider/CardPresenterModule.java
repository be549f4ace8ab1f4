/*
 * Holds the first page number, container id and CardFragment for one card page, and builds a
 * CardPresenter from them plus an injected StatusApi.
 */
package com.norvitix.emore.di.inject.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.impl.CardPresenter;
import com.norvitix.emore.ui.fragment.CardFragment;

/**
 * The presenter of a page of a container's cards.
 */
public class CardPresenterModule {

    private final int firstPage;
    private final String containerId;
    private final CardFragment view;

    /**
     * Values are stored as given, with no range or null checks.
     */
    public CardPresenterModule(int firstPage, String containerId, CardFragment view) {
        this.firstPage = firstPage;
        this.containerId = containerId;
        this.view = view;
    }

    CardPresenter providePresenter(StatusApi statusApi) {
        return new CardPresenter(firstPage, containerId, statusApi, view);
    }
}
