package com.norvitix.emore.presenter;

import android.content.Context;

import b.b.d.e;
import b.b.d.g;
import b.b.h_2;
import b.b.k;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.StatusUtil;

import java.util.List;
import java.util.Map;

/**
 * Loads statuses taken from a container's card list, 20 per page.
 */
public class CardStatusPresenter extends MapPresenter {

    public CardStatusPresenter(Context context, String client, Map<String, String> params, StatusListView view, StatusApi statusApi, StatusDataSource statusStore, AttitudeApi attitudesApi) {
        super(context, client, params, view, statusApi, statusStore, attitudesApi);
    }

    @Override
    protected h_2<List<StatusWrap>> loadCards(int page, final boolean clean) {
        return statusApi.getCardList(containerId, page, 20, params)
                .a(IoScheduler.create())
                .a(new e<CardListResponse, k<Status>>() {

                    @Override
                    public h_2<Status> a(CardListResponse cardListResponse) {
                        // Receives the raw response before the statuses are extracted from its
                        // cards.
                        onCardListLoaded(cardListResponse);
                        return h_2.a(AppUtils.extractStatuses(getCards(cardListResponse)));
                    }
                })
                .a(new g<Status>() {
                    @Override
                    public boolean a(Status status) throws Exception {
                        // Null statuses are dropped here, before the duplicate check and
                        // statusFilter see them.
                        return status != null;
                    }
                })
                // when loading more, skip statuses that are already in the list
                .a(new g<Status>() {
                    @Override
                    public boolean a(Status status) throws Exception {
                        // Each item is checked against the list as it is at that moment. Items
                        // from the same page are not compared with each other.
                        return clean || !StatusUtil.hasDuplicate(CardStatusPresenter.this.statuses, status);
                    }
                })
                .a(statusFilter)
                .h()
                .x_()
                .a(MainScheduler.create());
    }

}
