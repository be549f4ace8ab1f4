/*
 * Refreshes a status timeline by fetching pages from an endpoint that subclasses supply, merging
 * them, and splicing the result into the statuses list inherited from StatusListPresenter.
 * refresh() loads up to five pages synchronously inside one supplier. It stops after a page whose
 * max_id equals the stored sinceId or that is no more than half full. A flatMap step filters the
 * merged statuses, advances the maxId and sinceId cursors, caches the first page, and decides
 * whether to replace the list or prepend new items above a divider entry of type 1000. The
 * subscriber then updates the view, shows a count message on user refreshes and stores the cached
 * ids.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.NetworkModule.RetryWithDelay;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StatusTimelinePresenter extends StatusListPresenter {

    public StatusTimelinePresenter(Context context, StatusListView view, StatusApi service, StatusDataSource repository,
                       AttitudeApi attiService, UnReadMessageDataSource unReadRepository,
                       UserApi userService, UserDataSource userRepository, KeymapDataSource pushRepo) {
        super(context, view, service, repository, attiService, unReadRepository, userService, userRepository, pushRepo);
    }

    @Override
    public void refresh(final boolean isRefresh) {
        // Disposes whatever request the inherited subscription field still holds before this
        // refresh starts.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // A user refresh asks for 100 statuses per page and any other call for 20, so the
        // half-page threshold used below is 50 or 10.
        final int pageSize = isRefresh ? 100 : 20;
        Disposable disposable = RxUtils.fromSupplier(new RxUtils.Supplier<StatusLoadResult>() {
            @Override
            public StatusLoadResult get() throws Exception {
                return loadStatuses();
            }

            public StatusLoadResult loadStatuses() throws Exception {
                // mergedResponse gathers statuses and advertisements from every fetched page. Its
                // since_id comes from the first page, and its next_cursor and max_id from the last
                // page fetched.
                QueryStatusResponse mergedResponse = new QueryStatusResponse();
                List<String> advertise = new ArrayList<String>();
                mergedResponse.advertises = advertise;
                List<Status> mergeStatuses = new ArrayList<Status>();
                mergedResponse.statuses = mergeStatuses;

                int page = 1;
                // The stored sinceId is passed as the first argument, named max_id, with 0 as the
                // second. Every later page repeats these arguments and changes only the page
                // number.
                final QueryStatusResponse firstResponse = requestStatuses(sinceId, 0, pageSize, page);
                // A failed first page aborts the whole load with an ApiException, which then goes
                // through the retry below.
                if (!firstResponse.isSuccessful()) {
                    throw new ApiException(firstResponse);
                }
                mergedResponse.since_id = firstResponse.since_id;
                if (firstResponse.advertises != null) {
                    advertise.addAll(firstResponse.advertises);
                }
                mergeStatuses.addAll(firstResponse.statuses);

                // fetch up to five pages while a page is more than half full and the previous since id is not reached
                boolean load = sinceId != 0 && sinceId != firstResponse.max_id
                        && firstResponse.statuses.size() > pageSize / 2;

                if (load) {
                    page = 2;
                    QueryStatusResponse response2 = requestStatuses(sinceId, 0, pageSize, page);

                    // A later page that fails also throws, discarding the pages already merged.
                    if (response2.isSuccessful()) {
                        if (response2.advertises != null) {
                            advertise.addAll(response2.advertises);
                        }
                        mergeStatuses.addAll(response2.statuses);
                        load = sinceId != 0 && sinceId != response2.max_id
                                && response2.statuses.size() > pageSize / 2;
                    } else {
                        throw new ApiException(response2);
                    }


                    if (load) {
                        page = 3;
                        QueryStatusResponse response3 = requestStatuses(sinceId, 0, pageSize, page);
                        if (response3.isSuccessful()) {
                            if (response3.advertises != null) {
                                advertise.addAll(response3.advertises);
                            }
                            mergeStatuses.addAll(response3.statuses);
                            load = sinceId != 0 && sinceId != response3.max_id
                                    && response3.statuses.size() > pageSize / 2;
                        } else {
                            throw new ApiException(response3);
                        }

                        if (load) {
                            page = 4;
                            QueryStatusResponse response4 = requestStatuses(sinceId, 0, pageSize, page);
                            if (response4.isSuccessful()) {
                                if (response4.advertises != null) {
                                    advertise.addAll(response4.advertises);
                                }
                                mergeStatuses.addAll(response4.statuses);
                                load = sinceId != 0 && sinceId != response4.max_id
                                        && response4.statuses.size() > pageSize / 2;
                            } else {
                                throw new ApiException(response4);
                            }

                            if (load) {
                                page = 5;
                                QueryStatusResponse response5 = requestStatuses(sinceId, 0, pageSize, page);
                                if (response5.isSuccessful()) {
                                    if (response5.advertises != null) {
                                        advertise.addAll(response5.advertises);
                                    }
                                    mergeStatuses.addAll(response5.statuses);
                                    // Page 5 is the last one fetched; its cursor and max_id are
                                    // used whatever its size.
                                    mergedResponse.next_cursor = response5.next_cursor;
                                    mergedResponse.max_id = response5.max_id;
                                } else {
                                    throw new ApiException(response5);
                                }
                            } else {
                                mergedResponse.next_cursor = response4.next_cursor;
                                mergedResponse.max_id = response4.max_id;
                                Logger.log(StatusTimelinePresenter.this, "load complete %s", page);
                            }
                        } else {
                            mergedResponse.next_cursor = response3.next_cursor;
                            mergedResponse.max_id = response3.max_id;
                            Logger.log(StatusTimelinePresenter.this, "load complete %s", page);
                        }
                    } else {
                        mergedResponse.next_cursor = response2.next_cursor;
                        mergedResponse.max_id = response2.max_id;
                        Logger.log(StatusTimelinePresenter.this, "load complete %s", page);
                    }

                } else {
                    mergedResponse.next_cursor = firstResponse.next_cursor;
                    mergedResponse.max_id = firstResponse.max_id;
                    Logger.log(StatusTimelinePresenter.this, "load complete %s", page);
                }
                // The first page travels alongside the merged one because only the first page's
                // statuses are saved further down.
                return new StatusLoadResult(firstResponse, mergedResponse);
            }
        }).compose(IoScheduler.<StatusLoadResult>get())
                .retryWhen(new RetryWithDelay(context, AccountManager.getInstance().getCurrentUid(),  1, 10))
                .flatMap(new Function<StatusLoadResult, ObservableSource<CacheResult>>() {
                    @Override
                    public ObservableSource<CacheResult> apply(StatusLoadResult statusLoadResult) {
                        final QueryStatusResponse mergedResponse = statusLoadResult.mergedResponse;
                        QueryStatusResponse firstResponse = statusLoadResult.firstResponse;

                        ObservableSource<CacheResult> ree = null;

                        // If filtering throws, the unfiltered merged statuses are used instead, so
                        // a filter failure does not drop the refresh.
                        List<Status> statuses = null;
                        try {
                            statuses = filterStatuses(mergedResponse);
                        } catch (Exception e) {
                            statuses = mergedResponse.statuses;
                        }

                        if (statuses != null && statuses.size() > 0) {
                            // maxId takes the previous sinceId, and sinceId advances to the first
                            // page's since_id. These shifts happen only when statuses arrived.
                            maxId = sinceId;
                            sinceId = mergedResponse.since_id;
                            // && binds tighter than ||. The list is replaced on a first load
                            // (maxId 0), or when the merged max_id differs from the previous
                            // sinceId and more than half a page came back. For example, pageSize
                            // 20, previous sinceId 500, max_id 480 and 12 statuses gives true.
                            boolean needRefresh = maxId != mergedResponse.max_id
                                    && statuses.size() > pageSize / 2
                                    || maxId == 0;

                            Logger.log(StatusTimelinePresenter.this, "mPreSince_id %s mSince_id %s response.max_id %s", maxId, sinceId, mergedResponse.max_id);

                            if (needRefresh) {
                                // nextCursor moves only on a replacing refresh; a prepend keeps
                                // the cursor of the list already shown.
                                nextCursor = mergedResponse.next_cursor;
                                Logger.log(StatusTimelinePresenter.this, "刷新列表");
                            } else {
                                Logger.log(StatusTimelinePresenter.this, "不刷新列表");
                            }

                            if (firstResponse != null) {
                                // filterStatuses is called here without the fallback used above,
                                // so a throw at this point fails the stream.
                                List<Status> s = filterStatuses(firstResponse);
                                saveStatuses(s);
                            }

                            // hasMore in the result carries needRefresh rather than a paging flag;
                            // zip pairs the wrapped statuses with that single boolean.
                            ree = Observable.zip(toStatusWraps(statuses, needRefresh), Observable.just(needRefresh), new BiFunction<List<StatusWrap>, Boolean, CacheResult>() {
                                @Override
                                public CacheResult apply(List<StatusWrap> statusWraps, Boolean aBoolean) {
                                    CacheResult cacheResult = new CacheResult();
                                    cacheResult.hasMore = aBoolean;
                                    cacheResult.statuses = statusWraps;
                                    return cacheResult;
                                }
                            });
                        } else {
                            // When nothing new arrived, hasMore is false and statuses is null, so
                            // the subscriber leaves the list alone and only reports on a user
                            // refresh.
                            Logger.log(StatusTimelinePresenter.this, "刷新无数据 不改变  status size %s  sinceId %s", statuses != null ? statuses.size() : 0, mergedResponse.since_id);
                            CacheResult cacheResult = new CacheResult();
                            cacheResult.hasMore = false;
                            cacheResult.statuses = null;
                            ree = Observable.just(cacheResult);
                        }

                        return ree;
                    }
                })
                .compose(MainScheduler.<CacheResult>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .subscribeWith(new ErrorMessages<CacheResult>(view) {
                    public void onSuccess(CacheResult cacheResult) {

                        // Any earlier divider of type 1000 is removed first, so only one divider
                        // remains after new items are prepended.
                        for (Iterator<StatusWrap> iterator = statuses.iterator(); iterator.hasNext();) {
                            StatusWrap statusWrap = iterator.next();
                            if (statusWrap.type == 1000) {
                                iterator.remove();
                                break;
                            }
                        }

                        List<StatusWrap> serverWrapStatuses = cacheResult.statuses;
                       // Replacing path: the whole list is swapped for the server result, and
                       // setRefreshing receives whether nextCursor is positive.
                       if (cacheResult.hasMore) {
                            statuses.clear();
                            statuses.addAll(serverWrapStatuses);
                            StatusTimelinePresenter.this.view.showList(statuses);
                            StatusTimelinePresenter.this.view.setRefreshing(nextCursor > 0);
                            if (isRefresh) {
                                view.showError("更新了" + serverWrapStatuses.size() + "条微博");
                            }
                        } else if (serverWrapStatuses != null && serverWrapStatuses.size() > 0) {

                            // Prepending path: the divider is inserted at index 0 and the new
                            // statuses before it. With 3 new items they occupy indices 0 to 2 and
                            // the divider sits at 3, so scrollToPosition targets index 3 with a
                            // 30dp offset.
                            StatusWrap newStatusBar = new StatusWrap(1000);
                            statuses.add(0, newStatusBar);
                            statuses.addAll(0, serverWrapStatuses);
                            StatusTimelinePresenter.this.view.showList(statuses);
                            StatusTimelinePresenter.this.view.scrollToPosition(1 + serverWrapStatuses.size() - 1, (int) DensityUtils.dp2px(context, 30));
                            if (isRefresh) {
                                view.showError("更新了" + serverWrapStatuses.size() + "条微博");
                            }
                        } else if (isRefresh) {
                            view.showError("没有新的微博");
                        }

                        // Runs after every successful emission, including the no-change case, so
                        // the saved ids match the list as it now stands.
                        saveCacheIds(statuses);
                        unsubscribeEvents();
                    }

                    @Override
                    public void onNext(CacheResult o) {
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
        addDisposable(disposable);
    }

    /**
     * Subclasses supply the endpoint. It is called synchronously inside the supplier, up to five
     * times per refresh, and an IOException it throws becomes a stream error that goes through the
     * retry.
     */
    protected abstract QueryStatusResponse requestStatuses(long max_id, long since_id,
                                                           int pageSize, int page) throws IOException;

    /**
     * Carries the first page and the merged pages together from the loading supplier to the
     * flatMap step.
     */
    private static class StatusLoadResult {
        public QueryStatusResponse firstResponse;
        public QueryStatusResponse mergedResponse;

        public StatusLoadResult(QueryStatusResponse firstResponse, QueryStatusResponse mergedResponse) {
            this.firstResponse = firstResponse;
            this.mergedResponse = mergedResponse;
        }
    }
}
