/*
 * Keeps a card info view and a text string, and builds a CheckinPresenter from them plus an
 * injected StatusApi, with the text passed first and the view last.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.CheckinPresenter;
import com.norvitix.emore.ui.view.CardInfoView;

public class ComposePresenterModule {

    private CardInfoView view;
    private String text;

    public ComposePresenterModule(CardInfoView view, String text) {
        this.view = view;
        this.text = text;
    }

    CheckinPresenter providePresenter(StatusApi dataSource) {
        return new CheckinPresenter(text, dataSource, view);
    }

}
