/*
 * Refreshes the status timeline by querying statuses newer than sinceId and merging them into the
 * shared statuses list. A call disposes any running parent subscription, then fetches on the IO
 * scheduler. It filters and saves the result, wraps it into StatusWrap items and packs them into a
 * CacheResult. The CacheResult's hasMore flag chooses between replacing the whole list and
 * prepending the new items above a divider entry. The cursor fields sinceId, maxId and nextCursor
 * belong to the parent and are advanced inside the stream, so each refresh builds on the state
 * left by the one before.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.lib.util.Logger;

import java.util.List;

public abstract class AbstractStatusListPresenter extends StatusListPresenter {

    public AbstractStatusListPresenter(Context context, StatusListView statusView2,
                                       StatusApi statusApi,StatusDataSource statusDataSource, AttitudeApi attitudeApi,
                                       UnReadMessageDataSource unReadMessageDataSource,
                                       UserApi userApi, UserDataSource userDataSource, KeymapDataSource keymapDataSource) {
        super(context, statusView2, statusApi, statusDataSource, attitudeApi, unReadMessageDataSource, userApi, userDataSource, keymapDataSource);
    }

    /**
     * isRefresh chooses a page size of 50 instead of 20, and whether a result message is shown
     * through the view's showError.
     */
    @Override
    public void refresh(final boolean isRefresh) {
        if (subscription!=null && !subscription.isDisposed()) {
            subscription.dispose();
        }


        final int pageSize = isRefresh ? 50 : 20;
        addDisposable(queryStatuses(sinceId, 0, pageSize, 1)
                .compose(IoScheduler.<QueryStatusResponse>instance())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<CacheResult>>() {
                    @Override
                    public Observable<CacheResult> apply(QueryStatusResponse queryStatusResponse) {
                        List<Status> statuses;
                        // If filtering throws, the unfiltered statuses from the response are used
                        // instead, so a filter failure does not abort the refresh.
                        try {
                            statuses = filterStatuses(queryStatusResponse);
                        } catch (Exception e) {
                            statuses = queryStatusResponse.statuses;
                        }

                        Observable<CacheResult> cacheResultObservable;
                        // A null or empty result goes to the else branch and leaves sinceId, maxId
                        // and nextCursor unchanged.
                        if (statuses != null && statuses.size() > 0) {
                            // The old sinceId is kept in maxId before sinceId moves to the
                            // response's since_id, so maxId marks where the previous refresh
                            // ended.
                            maxId = sinceId;
                            sinceId = queryStatusResponse.since_id;

                            // The list is replaced on a first load (previous sinceId zero), or
                            // when max_id differs from that boundary and more than half a page
                            // came back. For example, with pageSize 20 and a new max_id, 11
                            // statuses give true and the list is replaced, while 10 give false and
                            // the statuses are prepended.
                            boolean refresh = ((maxId != queryStatusResponse.max_id && statuses.size() > pageSize/2) || maxId == 0);
                            Logger.log(AbstractStatusListPresenter.this, "mPreSince_id %s mSince_id %s response.max_id %s", maxId, sinceId,queryStatusResponse.max_id);
                            if (refresh) {
                                // nextCursor advances only when the whole list is replaced.
                                nextCursor = queryStatusResponse.next_cursor;
                                Logger.log(AbstractStatusListPresenter.this, "刷新列表");
                            } else {
                                Logger.log(AbstractStatusListPresenter.this, "不刷新列表");
                            }
                            saveStatuses(statuses);
                            Observable<List<StatusWrap>> buildObservable = toStatusWraps(statuses, refresh);
                            // zip pairs the single wrapped list with the refresh flag. As a
                            // result, hasMore in the CacheResult carries the replace-or-prepend
                            // decision rather than a page count.
                            cacheResultObservable = Observable.zip(buildObservable,
                                    Observable.just(refresh),
                                    new BiFunction<List<StatusWrap>, Boolean, CacheResult>() {
                                        @Override
                                        public CacheResult apply(List<StatusWrap> statuses, Boolean aBoolean) {
                                            CacheResult cacheResult = new CacheResult();
                                            cacheResult.hasMore = aBoolean;
                                            cacheResult.statuses = statuses;
                                            return cacheResult;
                                        }
                                    });
                        } else {
                            Logger.log(AbstractStatusListPresenter.this,
                                    "刷新无数据 不改变  status size %s  sinceId %s",
                                    statuses != null ? statuses.size() : 0, queryStatusResponse.since_id);
                            // hasMore false together with null statuses sends the subscriber to
                            // its no-new-statuses branch.
                            CacheResult cacheResult = new CacheResult();
                            cacheResult.hasMore = false;
                            cacheResult.statuses = null;
                            cacheResultObservable = Observable.just(cacheResult);
                        }
                        return cacheResultObservable;
                    }
                })
                .compose(MainScheduler.<CacheResult>instance())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<CacheResult>(view) {
                    public void handleResult(CacheResult cacheResult) {
                        // Records whether the list was altered, so showList is called only when
                        // something moved.
                        boolean change = false;
                        // drop the previous unread divider
                        int size = AbstractStatusListPresenter.this.statuses.size();
                        // The loop stops after the first type 1000 entry because removing it
                        // shifts the later indices. The break also keeps the size read before the
                        // loop from being used past the removal.
                        for (int i = 0; i < size; i++) {
                            StatusWrap statusWrap = AbstractStatusListPresenter.this.statuses.get(i);
                            if (statusWrap.type == 1000) {
                                AbstractStatusListPresenter.this.statuses.remove(i);
                                change = true;
                                break;
                            }
                        }

                        List<StatusWrap> freshStatusList = cacheResult.statuses;
                        // hasMore is only true on the non-empty branch of the stream, so
                        // freshStatusList is non-null here and replaces the whole list.
                        if (cacheResult.hasMore) {
                            AbstractStatusListPresenter.this.statuses.clear();
                            AbstractStatusListPresenter.this.statuses.addAll(freshStatusList);
                            // Passes to setRefreshing whether the newly stored cursor is positive.
                            AbstractStatusListPresenter.this.view.setRefreshing(AbstractStatusListPresenter.this.nextCursor > 0);
                            if (isRefresh) {
                                AbstractStatusListPresenter.this.view.showError("更新了" + freshStatusList.size() + "条微博");
                            }
                            change = true;
                        } else if (freshStatusList != null && freshStatusList.size() > 0) {
                            // The divider is inserted at index 0 first, and then the fresh list is
                            // inserted at index 0, which pushes the divider down. The final order
                            // is new items, divider, old items.
                            StatusWrap statusWrap = new StatusWrap(1000);
                            AbstractStatusListPresenter.this.statuses.add(0, statusWrap);
                            AbstractStatusListPresenter.this.statuses.addAll(0, freshStatusList);
                            if (isRefresh) {
                                AbstractStatusListPresenter.this.view.showError("更新了" + freshStatusList.size() + "条微博");
                            }
                            change = true;
                        } else {
                            // An empty result changes nothing except the divider removal above,
                            // plus a message when the user asked for the refresh.
                            if (isRefresh) {
                                AbstractStatusListPresenter.this.view.showError("没有新的微博");
                            }
                        }

                        if (change) {
                            AbstractStatusListPresenter.this.view.showList(AbstractStatusListPresenter.this.statuses);
                        }

                        // Cache ids are saved from the merged list after every result, including
                        // an empty one, before events are unsubscribed.
                        saveCacheIds(AbstractStatusListPresenter.this.statuses);
                        unsubscribeEvents();
                    }

                    @Override
                    public void onNext(CacheResult o) {
                        handleResult(o);
                    }

                    // Apart from doOnTerminate, which has already ended the refreshing state,
                    // nothing more is done on failure.
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                }));
    }
}
