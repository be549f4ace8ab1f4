/*
 * Binds a CardView3 so that each CardListPresenter built here uses it together with the StatusApi
 * passed in.
 */
package com.norvitix.emore.di.fragment.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CardListPresenter;
import com.norvitix.emore.ui.view.CardView3;

/**
 * The presenter of the list of hot topics' cards.
 */
public class CardListModule {

    private final CardView3 view;

    public CardListModule(CardView3 view) {
        this.view = view;
    }

    /**
     * Public because CardListComponent, in another package, calls it directly.
     */
    public CardListPresenter providePresenter(StatusApi statusApi) {
        return new CardListPresenter(statusApi, view);
    }
}
