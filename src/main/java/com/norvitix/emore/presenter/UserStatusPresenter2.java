package com.norvitix.emore.presenter;

import android.content.Context;

import b.b.b.b_2;
import b.b.d.d_2;
import b.b.d.e;
import b.b.d.g;
import b.b.h_2;
import b.b.k;

import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.bean.weibo.Title;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.FavoritesContract;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.util.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Presents one user's status timeline, with paging, a timeline type, pinning and visibility
 * changes.
 */
public class UserStatusPresenter2 extends BaseStatusPresenter<StatusListView> implements FavoritesContract {

    private int pageNumber;
    private long userId;
    private int type = 0;
    private final SimpleDateFormat dateFormat;
    private QueryStatusResponse lastResponse;

    public UserStatusPresenter2(Context context, long id, StatusListView statusListView, StatusApi statusApi, final StatusDataSource statusDataSource, AttitudeApi attitudeApi) {
        super(context, statusListView, statusApi, statusDataSource, attitudeApi);
        this.userId = id;
        // The locale is fixed to English so weekday and month names parse the same on any device
        // locale.
        this.dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
    }

    @Override
    public void start2() {
        refresh();
    }

    /**
     * Loads one page of this user's statuses. The flag marks a refresh, which records the response
     * and skips the duplicate check.
     */
    private h_2<List<StatusWrap>> loadStatuses(int page, final boolean refresh) {
        final boolean acceptAll = SettingsPrefs.isAutoSaveDraft(context);
        return statusTimelineApi.getUserTimeline(userId, type, 0, 0, 20, page)
                .a(new IoScheduler())
                .a(new e<QueryStatusResponse, k<Status>>() {
                    @Override
                    public h_2<Status> a(QueryStatusResponse response) {
                        // Only a refresh stores the response, so the pin marks always come from
                        // page 1. A later page never replaces them.
                        if (refresh) lastResponse = response;
                        return h_2.a(response.statuses);
                    }
                })
                // only this user's own statuses, unless the setting accepts all of them
                .a(new g<Status>() {
                    @Override
                    public boolean a(Status status) throws Exception {
                        return acceptAll || status.getUser().getId().equals(userId);
                    }
                })
                .b(new d_2<Status>() {
                    @Override
                    public void a(Status status) {
                        if (status != null && status.getLike_status() != null) {
                            Title title = new Title();
                            title.type = "likerecommend";
                            try {
                                String time = status.getLike_status().like_create_time;
                                // The zone text "CST" is rewritten as an explicit +08:00 offset so
                                // the parser cannot map that abbreviation to some other zone. A
                                // value like "Mon Jan 06 10:00:00 CST ..." is parsed as "Mon Jan
                                // 06 10:00:00 GMT+08:00 ...".
                                Date date = dateFormat.parse(time.replace("CST", "GMT+08:00"));
                                title.text = "TA " + DateFormatUtils.formatRelativeDay(context, date.getTime()) + " 点赞过的微博";
                                status.setTitle(title);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .a(statusFilter)
                .a(new g<StatusWrap>() {
                    @Override
                    public boolean a(StatusWrap status) throws Exception {
                        // On refresh, every item is kept because the list is cleared and replaced.
                        // On load more, items already in the list are dropped, which relies on
                        // StatusWrap equality.
                        return refresh || !statuses.contains(status);
                    }
                }).h().x_().a(MainScheduler.create());
    }

    public void setType(int type){
        // Setting the current type again does nothing. A new type first empties the shown list, so
        // entries of the old type do not stay visible while the refresh runs.
        if (this.type != type) {
            this.type = type;

            statuses.clear();
            view.showList(statuses);
            refresh();
        }
    }

    public void toggleTop(final Status status) {
        // A status counts as pinned only if its idstr is in the marks of the last refresh. Before
        // any refresh, every status is treated as unpinned and offered pinning.
        if (lastResponse != null && lastResponse.marks != null &&
                lastResponse.marks.contains(status.getIdstr())) {

            statusTimelineApi.cancelTopStatus(status.getIdstr())
                    .a(IoScheduler.create())
                    .a(MainScheduler.create())
                    .a(new ErrorMessages(view) {

                        @Override
                        protected void onFailure(Throwable error) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((WeiboResponse) o);
                        }

                        public void onSuccess(WeiboResponse response) {
                            view.showError("取消置顶成功");
                        }
                    });
        } else {

            statusTimelineApi.topStatus(status.getIdstr())
                    .a(IoScheduler.create())
                    .a(MainScheduler.create())
                    .a(new ErrorMessages(view) {
                        @Override
                        protected boolean onResponseError(WeiboResponse response, String result) {
                            super.onResponseError(response, result);
                            return true;
                        }

                        @Override
                        protected void onFailure(Throwable error) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((WeiboResponse) o);
                        }

                        public void onSuccess(WeiboResponse response) {
                            view.showError("置顶成功");
                        }
                    });
        }
    }

    public void setVisible(final Status target, final int visible) {
        b_2 subscription = statusTimelineApi.setStatusVisible(target.getIdstr(), visible)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .c(new ErrorMessages(view) {
                    @Override
                    protected void onFailure(Throwable error) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((QueryStatusResponse) o);
                    }

                    public void onSuccess(QueryStatusResponse response) {
                        // With no status in the reply, only the local visibility type of the
                        // target is changed. Otherwise the matching list entry takes its
                        // visibility and title from the first returned status, and only that row
                        // is redrawn.
                        if (response == null || response.statuses == null || response.statuses.size() <= 0) {
                            target.getVisible().type = String.valueOf(visible);
                        } else {
                            for (int i = 0; i < statuses.size(); i++) {
                                StatusWrap statusWrap = statuses.get(i);
                                if (statusWrap.status != null && statusWrap.status.getId().equals(target.getId())) {
                                    Status newStatus = response.statuses.get(0);
                                    statusWrap.status.setVisible(newStatus.getVisible());
                                    statusWrap.status.setTitle(newStatus.getTitle());
                                    view.showListAt(statuses, i);
                                    break;
                                }
                            }
                        }
                        view.showError("设置成功");
                    }
                });
        addDisposable(subscription);
    }

    @Override
    public void loadMore() {
        b_2 subscription = loadStatuses(pageNumber, false)
                .c(new ErrorMessages(view) {
                    @Override
                    protected void onFailure(Throwable error) {
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((List<StatusWrap>) o);
                    }

                    public void onSuccess(List<StatusWrap> datas) {
                        statuses.addAll(datas);
                        // The new range starts where the old list ended. For example, 20 shown
                        // plus 15 new gives a start of 20 and a length of 15.
                        view.showListRange(statuses, statuses.size() - datas.size(),
                                datas.size());
                        view.setRefreshing(datas.size() > 0);
                        // The page counter advances only after a page arrives, so a failed load
                        // asks for the same page again.
                        pageNumber++;
                    }
                });
        addDisposable(subscription);
    }

    @Override
    public void refresh() {
        b_2 subscription = loadStatuses(1, true)
                .c(new ErrorMessages(view) {
                    @Override
                    protected void onFailure(Throwable error) {
                        if (statuses.size() == 0) {
                            view.setLoadingMore(true);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((List<StatusWrap>) o);
                    }

                    public void onSuccess(List<StatusWrap> datas) {
                        statuses.clear();
                        statuses.addAll(datas);

                        view.showList(statuses);
                        view.setRefreshing(datas.size() > 10);
                        // The refresh loaded page 1, so the next load more asks for page 2.
                        pageNumber = 2;
                    }
                });
        addDisposable(subscription);
    }


    public String getTopText(Status status) {
        // Uses the same pin test as toggleTop, so the label matches the action it triggers.
        if (lastResponse != null && lastResponse.marks != null &&
                lastResponse.marks.contains(status.getIdstr())) {
            return context.getString(R.string.cancel_top);
        } else {
            return context.getString(R.string.set_top);
        }
    }
}
