/*
 * Drives a paged timeline of statuses for subclasses, which supply the query, a cache key and a
 * cache switch. On start it listens for newly published statuses. It then restores the last saved
 * id list from the key-value store, rebuilds those statuses from the local status store, shows
 * them and scrolls back to the saved position when enabled. loadMore pages backward from
 * nextCursor, filters out ads, recommendations and duplicates, and appends the result. While the
 * list is below pageSize, it also saves the fetched statuses and the id list for the next start.
 * Every stored key is prefixed by cacheKey().
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.Keymap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.GroupMemberManager;
import com.norvitix.emore.helper.SoundPlayer;
import com.norvitix.emore.helper.StatusUtil;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.Logger;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StatusListPresenter extends BaseStatusPresenter<StatusListView> implements StatusListContract {

    /**
     * Static, so every instance shares it and the most recently built presenter sets it. It caps
     * the saved id list and is the list size below which loadMore keeps saving.
     */
    private static int pageSize = 100;

    /**
     * Id of the first followed, unfiltered status in the last restored batch; 0 when there is
     * none.
     */
    protected long sinceId;
    /**
     * Only read in this class: loadMore compares it with the loaded status ids to place an extra
     * entry.
     */
    protected long maxId;
    /**
     * Passed as maxId by loadMore. It is set from findMaxId after a restore and from the
     * response's next_cursor after each page, and setRefreshing receives whether it is above 0.
     */
    protected long nextCursor;
    protected Disposable subscription;
    /**
     * Kept so that stop can unregister the same observable from the event bus.
     */
    protected Observable<Status> statusObservable;
    protected UserDataSource userDataSource;
    protected KeymapDataSource keyValueDao;
    protected UserApi userApi;
    protected UnReadMessageDataSource accountSource;

    private final GroupMemberManager groupMemberManager;

    /**
     * Set from isCacheEnabled. It decides whether applyStatuses shows the refresh hint, and when
     * true it forces cacheEnabled off.
     */
    private boolean loadingMore;
    /**
     * True only when media auto-load is on and loadingMore is false. It selects the 100-item page
     * size and enables restoring the saved scroll offset.
     */
    private boolean cacheEnabled;

    public StatusListPresenter(Context context, StatusListView view, StatusApi api,  StatusDataSource statusDataSource, AttitudeApi attitudeApi, UnReadMessageDataSource accountSource, UserApi userApi, UserDataSource userDataSource, KeymapDataSource keyValueDao) {
        super(context, view, api, statusDataSource, attitudeApi);
        this.accountSource = accountSource;
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.keyValueDao = keyValueDao;
        this.loadingMore = isCacheEnabled(context);
        this.cacheEnabled = SettingsPrefs.isMediaAutoLoad(this.context) && !loadingMore;
        // Example: auto-load on and isCacheEnabled false gives 100; every other combination gives
        // 50.
        pageSize = cacheEnabled ? 100 : 50;
        this.groupMemberManager =  new GroupMemberManager(context, userApi, null, userDataSource, view);
    }

    protected abstract Observable<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int count, int page);

    protected abstract boolean isCacheEnabled(Context context);

    protected abstract String cacheKey();

    /**
     * Runs after each load of the newest statuses.
     */
    protected abstract void unsubscribeEvents();

    @Override
    public void start() {
        super.start();
        subscribePublishEvents();
        loadCachedStatuses();
    }

    @Override
    public void pause() {

    }

    private void subscribePublishEvents() {
        // Statuses published elsewhere arrive on this bus channel. They are wrapped with
        // StatusWrapTransformer.create(false) and passed straight to view.insertStatus, outside
        // the statuses list this class manages.
        statusObservable = EventBusImpl.getInstance().observe("event_publish_weibo_success");
        statusObservable
                .compose(StatusWrapTransformer.create(false))
                .compose(SchedulerTransformer.<StatusWrap>create())
                .subscribe(new Consumer<StatusWrap>() {
            @Override
            public void accept(StatusWrap status) {
                view.insertStatus(status);
            }
        });
    }

    private void loadCachedStatuses() {
        // Reads the saved id list, looks each id up in the local store and skips ids no longer
        // stored. For example, ids 7, 8, 9 with 8 missing restore 7 and 9, in that order.
        RxUtils.CallableParser<List<Status>> callable = new RxUtils.CallableParser<List<Status>>() {
            @Override
            public List<Status> parse() {
                Logger.debug(StatusListPresenter.this, "start get status id %s", System.currentTimeMillis());
                List<Status> statuses;
                Keymap keymap = keyValueDao.load(cacheKey() + "_cache_status_key");
                if (keymap != null) {
                    Logger.debug(StatusListPresenter.this, "start get status %s", System.currentTimeMillis());
                    List<Long> ids = (List<Long>) GsonUtils.fromJson(keymap.getValue(), new TypeToken<List<Long>>() {
                    }.getType());

                    statuses = new ArrayList<>(ids.size());
                    statusDataSource.clear();
                    for (Long id : ids) {
                        Status status = statusDataSource.load(id);
                        if (status != null) {
                            statuses.add(status);
                        }
                    }
                    statusDataSource.clearAll();
                    Logger.debug(StatusListPresenter.this, "end get status %s size %s", System.currentTimeMillis(), statuses.size());
                } else {
                    // With no saved key the result is an empty list, which applyStatuses still
                    // receives and which hides the refresh hint.
                    statuses = new ArrayList<>(0);
                }
                return statuses;
            }
        };
        // statusFilter turns each restored Status into a StatusWrap before the wraps are collected
        // into one list for applyStatuses.
        addDisposable(RxUtils.rxCreate(callable).flatMap(new Function<List<Status>, ObservableSource<Status>>() {
            @Override
            public Observable<Status> apply(List<Status> statuses) {
                return Observable.fromIterable(statuses);
            }
        }).compose(statusFilter).toList().toObservable().compose(SchedulerTransformer.<List<StatusWrap>>create())
                .subscribeWith(new SubscriberAdapter<List<StatusWrap>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed restore only hides the refresh hint; the list is left as it
                        // was.
                        view.showRefreshHint(false);
                    }

                    @Override
                    public void onNext(List<StatusWrap> values) {
                        applyStatuses(values);
                        Logger.debug(StatusListPresenter.this, "end end %s", System.currentTimeMillis());
                    }
                }));
    }

    protected List<Status> filterStatuses(QueryStatusResponse response) {
        // Filters in place: the response's own list is modified and returned, and a null list
        // comes back as null.
        List<Status> data = response.statuses;
        if (response.statuses != null && response.statuses.size() > 0) {
            Iterator<Status> iterator = data.iterator();

            boolean autoSaveDraft = SettingsPrefs.isAutoSaveDraft(context);
            while (iterator.hasNext()) {
                Status status = iterator.next();
                // Ads are matched by idstr against the response's advertises list and are removed
                // whatever the settings say.
                if (response.advertises != null && response.advertises.size() > 0 && response.advertises.contains(status.getIdstr())) {
                    iterator.remove();
                } else if (!autoSaveDraft && isFiltered(status)) {
                    iterator.remove();
                }
            }
        }
        return data;
    }

    /**
     * With keepDuplicates true every status is kept; with false, statuses that
     * StatusUtil.hasDuplicate finds in statuses are dropped. statusFilter then wraps the
     * survivors.
     */
    protected Observable<List<StatusWrap>> toStatusWraps(List<Status> statusList, final boolean keepDuplicates) {
        return Observable.fromIterable(statusList).filter(new Predicate<Status>() {
            @Override
            public boolean test(Status status) throws Exception {
                return keepDuplicates || !StatusUtil.hasDuplicate(statuses, status);
            }
        }).compose(statusFilter).toList().toObservable();
    }

    /**
     * Stores the given statuses through rxCreate and ignores the returned list.
     */
    protected void saveStatuses(final List<Status> statusList) {
        addDisposable(RxUtils.rxCreate(new RxUtils.CallableParser<List<Status>>() {
            @Override
            public List<Status> parse() throws Exception {
                statusDataSource.insertAll(statusList);
                return statusList;
            }
        }).compose(SchedulerTransformer.<List<Status>>create()).subscribeWith(new SubscriberAdapter<List<Status>>() {
            @Override
            public void onNext(List<Status> list) {

            }
        }));
    }

    @Override
    public void loadMore() {
        // Evaluated before the request, so the page that first takes the list past pageSize is
        // still saved. Example: with pageSize 50 and 40 items shown, the next page is saved and
        // the id list is rewritten; at 50 or more items neither happens.
        final boolean full = statuses.size() >= pageSize;
        // Always requests 20 statuses, with nextCursor as maxId, sinceId 0 and page 1.
        subscription = queryStatuses(0L, nextCursor, 20, 1).compose(ResponseCheckTransformer.<QueryStatusResponse>create())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse response) throws Exception {
                        List<Status> statuses;
                        // If filtering throws, the unfiltered response list is used instead of
                        // failing the whole page.
                        try {
                            statuses = filterStatuses(response);
                        } catch (Exception e) {
                            statuses = response.statuses;
                        }
                        if (!full) {
                            // A copy is saved, so the duplicate removal below does not change the
                            // list being stored.
                            saveStatuses(statuses == null ? null : new ArrayList<>(statuses));
                        }

                        // nextCursor advances even when every status on the page is then dropped
                        // as a duplicate.
                        nextCursor = response.next_cursor;

                        if (statuses != null && statuses.size() > 0) {
                            Iterator<Status> iterator = statuses.iterator();
                            while (iterator.hasNext()) {
                                Status status = iterator.next();
                                // Duplicates are removed here, and the filter below checks again
                                // against the same statuses list.
                                if (StatusUtil.hasDuplicate(StatusListPresenter.this.statuses, status)) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (statuses == null) {
                            statuses = new ArrayList<>(0);
                        }
                        return Observable.fromIterable(statuses);
                    }
                }).filter(new Predicate<Status>() {
                    @Override
                    public boolean test(Status status) {
                        return !StatusUtil.hasDuplicate(StatusListPresenter.this.statuses, status);
                    }
                }).compose(statusFilter)
                .toList().toObservable()
                .doOnNext(new Consumer<List<StatusWrap>>() {
                    @Override
                    public void accept(List<StatusWrap> data) {
                        try {
                            // When maxId is positive, a StatusWrap(1000) entry is inserted at the
                            // index of the last entry whose status id equals maxId, so it lands
                            // just before that status. Any exception is reported to CrashReporter
                            // and the page is still shown.
                            if (maxId > 0) {
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    StatusWrap s = data.get(i);
                                    if (s != null && s.status != null && s.status.getId() == maxId) {
                                        data.add(i, new StatusWrap(1000));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                    }
                })
                .compose(SchedulerTransformer.<List<StatusWrap>>create())
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> statusWraps) {
                        // Only the appended range is announced to the view. For example, 40 items
                        // plus 20 new give a list of 60, so the range starts at 60 - 20 = 40 with
                        // length 20.
                        statuses.addAll(statusWraps);
                        StatusListPresenter.this.view.showListRange(statuses, statuses.size() - statusWraps.size(), statusWraps.size());
                        // setRefreshing receives whether the server returned a positive cursor.
                        StatusListPresenter.this.view.setRefreshing(nextCursor > 0);
                        if (!full) {
                            // The id list is built from the whole list, not only the new page.
                            saveCacheIds(statuses);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        StatusListPresenter.this.view.setRefreshing(true);
                    }
                });
        addDisposable(subscription);
    }

    @Override
    public void refresh() {
        refresh(true);
    }

    /**
     * A sound is played only when the title-bar-hidden setting is on, and SoundPlayer loads it
     * again on every call.
     */
    protected void playSound() {
        if (SettingsPrefs.isTitleBarHidden(context)) {
            int soundId = SoundPlayer.getInstance().loadSound(context, R.raw.a, 1);
            SoundPlayer.getInstance().play(soundId);
        }
    }

    protected void saveCacheIds(final List<StatusWrap> datas) {
        RxUtils.rxCreate(new RxUtils.CallableParser<List<Long>>() {
            @Override
            public List<Long> parse() throws Exception {
                // Keeps the first pageSize entries in list order and skips entries without a
                // status, so the saved list may be shorter. Example: with pageSize 50 and 120
                // items, at most 50 ids are saved.
                List<Long> idList = new ArrayList<>(Math.min(pageSize, datas.size()));
                for (int i = 0; i < pageSize && i < datas.size(); i++) {
                    Status status = datas.get(i).status;
                    if (status != null) {
                        idList.add(status.getId());
                    }
                }

                // Written under cacheKey() plus _cache_status_key, the same key loadCachedStatuses
                // reads on the next start.
                Keymap keymap = new Keymap(cacheKey() +
                        "_cache_status_key", GsonUtils.toJson(idList));
                keyValueDao.insert(keymap);
                return idList;
            }
        }).compose(SchedulerTransformer.<List<Long>>create())
                .subscribe(new SubscriberAdapter<List<Long>>() {
                    @Override
                    public void onNext(List<Long> values) {

                    }
                });
    }

    @Override
    public void saveLocation(final long statusId, final int offset) {
        RxUtils.rxCreate(new RxUtils.CallableParser<Object>() {
            @Override
            public Object parse() throws Exception {
                Keymap statusKeymap = new Keymap(cacheKey()
                        + "_cache_location_status_key", String.valueOf(statusId));
                keyValueDao.insert(statusKeymap);

                Keymap offsetKeymap = new Keymap(cacheKey() + "_cache_location_status_offset_key", String.valueOf(offset));
                keyValueDao.insert(offsetKeymap);

                return offsetKeymap;
            }
        }).compose(SchedulerTransformer.create()).subscribe(new SubscriberAdapter<Object>() {
            @Override
            public void onNext(Object statusId) {

            }
        });
    }

    @Override
    public void onStatusClick(Status status) {
        // Tracks the click, then fetches the author through GroupMemberManager; the result and any
        // failure are both ignored here.
        EventTracker.trackFollow(context, false);
        User user = status.getUser();
        if (user != null) {
            addDisposable(groupMemberManager.fetchUserQuietly(user.getId())
                    .subscribeWith(new ErrorMessages<User>(view) {
                @Override
                public void onNext(User user) {

                }

                @Override
                protected void onFailure(Throwable e) {

                }
            }));
        }
    }

    private void applyStatuses(List<StatusWrap> datas) {
        statuses.addAll(datas);
        view.showList(statuses);

        int offset = 0;
        Keymap statusKeymap = keyValueDao.load(cacheKey()
                + "_cache_location_status_key");

        int position = -1;
        if (statusKeymap != null) {
            // The saved id is matched against the whole list. If that status is no longer present,
            // position stays -1 and no scroll happens.
            long statusId = Long.parseLong(statusKeymap.getValue());

            for (int i = 0; i < statuses.size(); i++) {
                StatusWrap sw = statuses.get(i);
                if (sw != null &&  sw.status != null && statusId == sw.status.getId()) {
                    position = i;
                    break;
                }
            }

        }

        // The saved offset is read, and the scroll performed, only when cacheEnabled is true.
        if (cacheEnabled) {
            Keymap offsetKeymap = keyValueDao.load(cacheKey() +
                    "_cache_location_status_offset_key");
            offset = 0;
            if (offsetKeymap != null) {
                offset = Integer.parseInt(offsetKeymap.getValue());
            }

            if (position >= 0) {
                view.scrollToPosition(position, offset);
            }
        }

        // nextCursor comes from the whole list, scanning from its end, while sinceId comes only
        // from the new batch, scanning from its start.
        nextCursor = findMaxId(statuses);
        Logger.debug(this, "local next cursor %s", nextCursor);
        sinceId = findSinceId(datas);
        Logger.debug(this, "local mSince_id %s", sinceId);

        view.setRefreshing(nextCursor > 0);
        // The hint is shown only when the batch has a followed, unfiltered status and loadingMore
        // is set. It is hidden for an empty batch or one without such a status, and otherwise left
        // as it is.
        if (datas.size() > 0 && sinceId != 0) {
            if (loadingMore) {
                view.showRefreshHint(true);
            }
        } else {
            view.showRefreshHint(false);
        }
    }

    @Override
    public void stop() {
        super.stop();
        groupMemberManager.dismiss();
        // Removes the bus subscription made in subscribePublishEvents, so start must have run
        // first for statusObservable to be set.
        EventBusImpl.getInstance().unregister("event_publish_weibo_success", statusObservable);
    }

    /**
     * Example: a status titled likerecommend from an unfollowed user other than the current
     * account is filtered; the same post from a followed user, or from the current account, is
     * kept. A status with no user or no title is never filtered.
     */
    protected boolean isFiltered(Status status) {
        return status.getUser() != null && !status.getUser().getFollowing()
                && status.getTitle() != null
                && ("likerecommend".equals(status.getTitle().type)
                && status.getUser().getId() != AccountManager.getInstance().getCurrentUid());
    }

    /**
     * Scans from the end and returns the id of the last status that is unfiltered and from a
     * followed user, or 0 if there is none.
     */
    protected long findMaxId(List<StatusWrap> statuses) {
        if (statuses != null && !statuses.isEmpty()) {
            for (int i = statuses.size() - 1; i >= 0; i--) {
                Status status = statuses.get(i).status;
                if (status != null && !isFiltered(status)
                        && status.getUser() != null
                        && status.getUser().getFollowing()) {
                    return status.getId();
                }
            }
        }
        return 0L;
    }

    /**
     * Uses the same test as findMaxId but scans from the first entry.
     */
    protected long findSinceId(List<StatusWrap> statuses) {
        if (statuses != null && !statuses.isEmpty()) {
            for (int i = 0; i < statuses.size(); ++i) {
                Status status = statuses.get(i).status;
                if (status != null && !isFiltered(status)
                        && status.getUser() != null
                        && status.getUser().getFollowing()) {
                    return status.getId();
                }
            }
        }
        return 0;
    }

    protected static class CacheResult {
        public List<StatusWrap> statuses;
        public boolean hasMore;
    }
}
