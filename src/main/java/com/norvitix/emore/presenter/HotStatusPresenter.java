package com.norvitix.emore.presenter;

import android.content.Context;

import b.b.h_2;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.HotStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.helper.StatusUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Hot statuses for the current account, 25 per request, with advertised statuses removed before
 * filtering.
 */
public class HotStatusPresenter extends BaseStatusPresenter<StatusListView> implements MapCallback {

    public HotStatusPresenter(Context context, StatusListView view, StatusApi statusApi, StatusDataSource statusCache, AttitudeApi attitudeApi
    ) {
        super(context, view, statusApi, statusCache, attitudeApi);
    }

    /**
     * On refresh the duplicate check is skipped because the list is about to be replaced. On
     * loadMore, statuses already held are dropped.
     */
    protected h_2<List<StatusWrap>> loadStatuses(final boolean isRefresh) {
        return statusApi.getHotStatuses(AccountManager.getInstance().getCurrentUid(), 25)
                .a(IoScheduler.get())
                .a(new b.b.d.e<HotStatusResponse, b.b.k<Status>>() {
                    @Override
                    public h_2<Status> a(HotStatusResponse messageResponses) {
                        return h_2.a(removeAdvertises(messageResponses));
                    }
                })
                .a(new b.b.d.g<Status>() {
                    @Override
                    public boolean a(Status status) throws Exception {
                        return status != null;
                    }
                })
                .a(new b.b.d.g<Status>() {
                    @Override
                    public boolean a(Status status) throws Exception {
                        return isRefresh || !StatusUtil.hasDuplicate(statuses, status);
                    }
                })
                .a(statusFilter)
                .h()
                .x_()
                .a(MainScheduler.get());
    }

    /**
     * Removes, in place, every status whose idstr matches an ad id, and returns that same list.
     * The list is returned untouched when either list is null or empty.
     */
    protected List<Status> removeAdvertises(HotStatusResponse hotStatusResponse) {
        List<Status> statuses = hotStatusResponse.statuses;
        List<HotStatusResponse.Advertise> advertises = hotStatusResponse.ad;
        if (statuses != null && statuses.size() > 0
                && advertises != null && advertises.size() > 0) {
            Iterator<Status> iterator = statuses.iterator();
            while (iterator.hasNext()) {
                Status status = iterator.next();
                for (HotStatusResponse.Advertise advertise : advertises) {
                    if (status.getIdstr().equals(advertise.id)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return statuses;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMore() {
        subscribe(loadStatuses(false).c(new ErrorMessages<List<StatusWrap>>(view) {

            public void onStatusesLoaded(List<StatusWrap> status) {
                // hasMore depends on how many statuses survived filtering, so a page made only of
                // duplicates or ads ends paging.
                view.setHasMore(status.size() > 0);
                statuses.addAll(status);
                ((StatusListView) view).showListRange(statuses, statuses.size() - status.size(), status.size());
            }

            @Override
            public void a_(List<StatusWrap> o) {
                onStatusesLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // On failure paging stays enabled so the user can try again.
                view.setHasMore(true);
            }
        }));
    }

    @Override
    public void refresh() {
        subscribe(loadStatuses(true)
               .a(new b.b.d.a_2() {
                   @Override
                   public void a() {
                       view.onRefreshFinished();
                   }
               })
                .c(new ErrorMessages<List<StatusWrap>>(view) {

            public void onStatusesRefreshed(List<StatusWrap> status) {
                statuses.clear();
                statuses.addAll(status);
                // After a refresh, more is offered only when over 5 statuses came back. Six
                // enables it and five disables it.
                view.setHasMore(status.size() > 5);
                ((StatusListView) view).showList(statuses);
            }

            @Override
            public void a_(List<StatusWrap> o) {
                onStatusesRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

}
