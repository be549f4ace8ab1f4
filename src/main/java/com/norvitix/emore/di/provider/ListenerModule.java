/*
 * Keeps a CardSelectView supplied at construction and builds a new ListenerPresenter from an
 * injected UserApi and that view whenever provideListener is called.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.ListenerPresenter;
import com.norvitix.emore.ui.view.CardSelectView;

public class ListenerModule {

    private CardSelectView listenerView;

    public ListenerModule(CardSelectView cardListView) {
        listenerView = cardListView;
    }

    ListenerPresenter provideListener(UserApi listenerData) {
        return new ListenerPresenter(listenerData, listenerView);
    }
}
