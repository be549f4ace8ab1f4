/*
 * Keeps a ChannelView and combines it with an injected StatusApi to build a new
 * CardChannelPresenter on each provideItem call.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.presenter.CardChannelPresenter;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.ChannelView;

public class ItemModule {

    private ChannelView itemView;

    public ItemModule(ChannelView view) {
        itemView = view;
    }

    CardChannelPresenter provideItem(StatusApi api) {
        return new CardChannelPresenter(api, itemView);
    }
}
