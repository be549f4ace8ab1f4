/*
 * Loads one page of cards for a container and turns the statuses inside them into StatusWrap items
 * for a list view. loadCards fetches through the repository and hands the response to
 * onCardListLoaded. It then pulls the statuses out of the cards and drops nulls. Unless clean is
 * set, it also drops statuses already in the list. The rest are wrapped with statusFilter and
 * delivered as one list on the main scheduler. The container id, params and repository are
 * inherited from MapPresenter.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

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

public class CardStatusPresenter extends MapPresenter {

    public CardStatusPresenter(Context context, String client, Map<String, String> params, StatusListView view, StatusApi statusApi, StatusDataSource statusStore, AttitudeApi attitudesApi) {
        super(context, client, params, view, statusApi, statusStore, attitudesApi);
    }

    @Override
    protected Observable<List<StatusWrap>> loadCards(int page, final boolean clean) {
        // The page size is fixed at 20, and the params map is passed through unchanged.
        return statusRepository.getCardList(containerId, page, 20, params)
                .compose(IoScheduler.create())
                .flatMap(new Function<CardListResponse, ObservableSource<Status>>() {

                    @Override
                    public Observable<Status> apply(CardListResponse cardListResponse) {
                        // Runs before extraction, so each response is handled once even when its
                        // cards hold no statuses.
                        onCardListLoaded(cardListResponse);
                        return Observable.fromIterable(AppUtils.extractStatuses(getCards(cardListResponse)));
                    }
                })
                .filter(new Predicate<Status>() {
                    @Override
                    public boolean test(Status status) throws Exception {
                        // Drops null entries that extraction may produce, before hasDuplicate sees
                        // them.
                        return status != null;
                    }
                })
                // when loading more, skip statuses that are already in the list
                .filter(new Predicate<Status>() {
                    @Override
                    public boolean test(Status status) throws Exception {
                        // Compares against the presenter's list as it stands when each status
                        // passes through.
                        return clean || !StatusUtil.hasDuplicate(CardStatusPresenter.this.statuses, status);
                    }
                })
                .compose(statusFilter)
                .toList()
                .toObservable()
                .compose(MainScheduler.create());
    }

}
