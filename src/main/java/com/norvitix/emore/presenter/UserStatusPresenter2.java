/*
 * Loads one user's statuses in pages of 20 from statusRepository into the inherited statuses list,
 * then has the view draw them. refresh() asks for page 1, stores that page's raw response in
 * lastResponse and replaces the list. loadMore() asks for pageNumber and appends only statuses not
 * already shown. lastResponse.marks holds the ids of pinned statuses, and toggleTop() and
 * getTopText() both read it, so a refresh must finish before either reflects the server. setType()
 * and setVisible() change the query or one row and then update the view.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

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

public class UserStatusPresenter2 extends BaseStatusPresenter<StatusListView> implements FavoritesContract {

    /**
     * Next page for loadMore(). refresh() sets it to 2 and each successful loadMore() adds one, so
     * it is 0 until a refresh has succeeded.
     */
    private int pageNumber;
    private long userId;
    /**
     * Sent as the second argument of getUserStatuses. It starts at 0 and only setType() changes
     * it.
     */
    private int type = 0;
    /**
     * Shared by every parsed like time, so each parse holds its lock because SimpleDateFormat
     * keeps mutable state between calls.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Set only by refresh loads. Its marks set drives pinning, and toggleTop() edits that set in
     * place after a successful call.
     */
    private QueryStatusResponse lastResponse;

    public UserStatusPresenter2(Context context, long id, StatusListView statusListView, StatusApi statusApi, final StatusDataSource statusDataSource, AttitudeApi attitudeApi) {
        super(context, statusListView, statusApi, statusDataSource, attitudeApi);
        this.userId = id;
        // Locale.ENGLISH lets English day and month names such as "Mon Jan" parse whatever the
        // device locale is.
        this.dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
    }

    @Override
    public void onStart() {
        refresh();
    }

    /**
     * Builds the page pipeline: response, then single statuses, then owner filter, then like
     * title, then statusFilter, then de-duplication, then one list. toList makes it emit exactly
     * once, and an empty page gives an empty list.
     */
    private Observable<List<StatusWrap>> loadStatuses(int page, final boolean refresh) {
        // Read once per load, so a settings change affects the next load only.
        final boolean acceptAll = SettingsPrefs.isAutoSaveDraft(context);
        return statusRepository.getUserStatuses(userId, type, 0, 0, page, 20)
                .compose(IoScheduler.<QueryStatusResponse>create())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse response) {
                        // Only a page-1 refresh replaces lastResponse, so later pages never
                        // overwrite the pin marks.
                        if (refresh) lastResponse = response;
                        return Observable.fromIterable(response.statuses);
                    }
                })
                // only this user's own statuses, unless the setting accepts all of them
                .filter(new Predicate<Status>() {
                    @Override
                    public boolean test(Status status) throws Exception {
                        return acceptAll || status.getUser().getId().equals(userId);
                    }
                })
                .doOnNext(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) {
                        // Only statuses with like data get a title. The rest pass through
                        // unchanged.
                        if (status != null && status.getLike_status() != null) {
                            Title title = new Title();
                            title.type = "likerecommend";
                            try {
                                String time = status.getLike_status().like_create_time;
                                Date date;
                                synchronized (dateFormat) {
                                    // Swapping "CST" for "GMT+08:00" makes the zone parse as a
                                    // fixed UTC+8 offset. For example "Mon Jan 06 10:00:00 CST
                                    // 2020" is read as 10:00 at +08:00.
                                    date = dateFormat.parse(time.replace("CST", "GMT+08:00"));
                                }
                                title.text = "TA " + DateFormatUtils.formatRelativeDay(context, date.getTime()) + " 点赞过的微博";
                                status.setTitle(title);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .compose(statusFilter)
                .filter(new Predicate<StatusWrap>() {
                    @Override
                    public boolean test(StatusWrap status) throws Exception {
                        // On refresh every item is kept because the list is replaced. On loadMore,
                        // items that already count as equal to one in statuses are dropped.
                        return refresh || !statuses.contains(status);
                    }
                }).toList().toObservable().compose(MainScheduler.<List<StatusWrap>>create());
    }

    /**
     * Does nothing for the current type. For a new type it clears the list and shows it empty
     * before reloading, so rows of the old type never stay on screen during the request.
     */
    public void setType(int type){
        if (this.type != type) {
            this.type = type;

            statuses.clear();
            UserStatusPresenter2.this.view.showList(statuses);
            refresh();
        }
    }

    public void toggleTop(final Status status) {
        // Pinned ids come from the last refresh, so the branch chosen, unpin or pin, follows that
        // snapshot plus local edits.
        if (lastResponse != null && lastResponse.marks != null &&
                lastResponse.marks.contains(status.getIdstr())) {

            Disposable subscription = statusRepository.cancelTopStatus(status.getIdstr())
                    .compose(IoScheduler.<WeiboResponse>create())
                    .compose(MainScheduler.<WeiboResponse>create())
                    .subscribeWith(new ErrorMessages<WeiboResponse>(view) {

                        @Override
                        protected void onFailure(Throwable error) {

                        }

                        @Override
                        public void onNext(WeiboResponse o) {
                            onSuccess(o);
                        }

                        public void onSuccess(WeiboResponse response) {
                            if (lastResponse != null && lastResponse.marks != null) {
                                // Keeps the local marks in step so the next toggle and
                                // getTopText() pick pinning again.
                                lastResponse.marks.remove(status.getIdstr());
                            }
                            view.showError("取消置顶成功");
                        }
                    });
            addDisposable(subscription);
        } else {

            Disposable subscription = statusRepository.setTopStatus(status.getIdstr())
                    .compose(IoScheduler.<WeiboResponse>create())
                    .compose(MainScheduler.<WeiboResponse>create())
                    .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                        @Override
                        protected boolean onResponseError(WeiboResponse response, String result) {
                            // Lets the base class handle the error response first, then returns
                            // true.
                            super.onResponseError(response, result);
                            return true;
                        }

                        @Override
                        protected void onFailure(Throwable error) {

                        }

                        @Override
                        public void onNext(WeiboResponse o) {
                            onSuccess(o);
                        }

                        public void onSuccess(WeiboResponse response) {
                            if (lastResponse != null && lastResponse.marks != null) {
                                // one status is pinned at a time: pinning this one unpins the last
                                lastResponse.marks.clear();
                                lastResponse.marks.add(status.getIdstr());
                            }
                            view.showError("置顶成功");
                        }
                    });
            addDisposable(subscription);
        }
    }

    /**
     * visible is sent as given. On success either the target object or the matching row in the
     * list is updated.
     */
    public void setVisible(final Status target, final int visible) {
        Disposable subscription = statusRepository.setStatusVisible(target.getIdstr(), visible)
                .compose(IoScheduler.<QueryStatusResponse>create())
                .compose(MainScheduler.<QueryStatusResponse>create())
                .subscribeWith(new ErrorMessages<QueryStatusResponse>(view) {
                    @Override
                    protected void onFailure(Throwable error) {

                    }

                    @Override
                    public void onNext(QueryStatusResponse o) {
                        onSuccess(o);
                    }

                    public void onSuccess(QueryStatusResponse response) {
                        // With no status returned, the code is written into the target as text, so
                        // visible 1 becomes type "1" and no row is redrawn.
                        if (response == null || response.statuses == null || response.statuses.size() <= 0) {
                            target.getVisible().type = String.valueOf(visible);
                        } else {
                            for (int i = 0; i < statuses.size(); i++) {
                                StatusWrap statusWrap = statuses.get(i);
                                // Rows match by status id, and only the first match is updated.
                                // Its visibility and title come from the first returned status,
                                // and only that row is redrawn.
                                if (statusWrap.status != null && statusWrap.status.getId().equals(target.getId())) {
                                    Status newStatus = response.statuses.get(0);
                                    statusWrap.status.setVisible(newStatus.getVisible());
                                    statusWrap.status.setTitle(newStatus.getTitle());
                                    UserStatusPresenter2.this.view.showListAt(statuses, i);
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
        Disposable subscription = loadStatuses(pageNumber, false)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    protected void onFailure(Throwable error) {
                        UserStatusPresenter2.this.view.setRefreshing(true);
                    }

                    @Override
                    public void onNext(List<StatusWrap> o) {
                        onSuccess(o);
                    }

                    public void onSuccess(List<StatusWrap> datas) {
                        statuses.addAll(datas);
                        // The range starts where the new items begin. For example, with 20 rows
                        // already shown and 15 new ones, the list has 35 rows, the range starts at
                        // 20 and covers 15.
                        UserStatusPresenter2.this.view.showListRange(statuses, statuses.size() - datas.size(),
                                datas.size());
                        // An empty page, which may be empty because everything was filtered out,
                        // turns this flag off.
                        UserStatusPresenter2.this.view.setRefreshing(datas.size() > 0);
                        pageNumber++;
                    }
                });
        addDisposable(subscription);
    }

    @Override
    public void refresh() {
        Disposable subscription = loadStatuses(1, true)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    protected void onFailure(Throwable error) {
                        // Only when nothing is shown does a failed refresh call
                        // setLoadingMore(true). An existing list is left as it is.
                        if (statuses.size() == 0) {
                            UserStatusPresenter2.this.view.setLoadingMore(true);
                        }
                    }

                    @Override
                    public void onNext(List<StatusWrap> o) {
                        onSuccess(o);
                    }

                    public void onSuccess(List<StatusWrap> datas) {
                        statuses.clear();
                        statuses.addAll(datas);

                        UserStatusPresenter2.this.view.showList(statuses);
                        // The flag turns on only when more than 10 items survive filtering. For
                        // example, 20 items turn it on and 8 turn it off.
                        UserStatusPresenter2.this.view.setRefreshing(datas.size() > 10);
                        // Page 1 has just loaded, so the next loadMore() asks for page 2.
                        pageNumber = 2;
                    }
                });
        addDisposable(subscription);
    }


    /**
     * Before any refresh, lastResponse is null, so every status gets the set_top text.
     */
    public String getTopText(Status status) {
        if (lastResponse != null && lastResponse.marks != null &&
                lastResponse.marks.contains(status.getIdstr())) {
            return context.getString(R.string.cancel_top);
        } else {
            return context.getString(R.string.set_top);
        }
    }
}
