/*
 * Lists reposts of one status with cursor paging and keeps the list current from event bus events.
 * loadReposts fetches 20 reposts at a cursor and stores next_cursor. It also posts the total as a
 * relay count event, wraps each status and emits one list on the main scheduler. start subscribes
 * to repost-success and status-refresh events, then refreshes. A repost of this status is inserted
 * at the top of the list, and a refresh event for it reloads from cursor 0. loadMore continues
 * from nextCursor, and stop unregisters both observables.
 */
package com.norvitix.emore.presenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.QueryRelayStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.keys.CountEvent;
import com.norvitix.emore.keys.StatusEvent;
import com.norvitix.emore.keys.RepostSuccessEvent;
import com.norvitix.emore.keys.TimeKey;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.StatusPagedView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepostPresenter extends BasePresenter implements AccountActions{

    private long statusId;
    /**
     * Set from each response's next_cursor. setRefreshing receives true only while it is non-zero.
     */
    private long nextCursor;

    private StatusPagedView view;

    private StatusApi statusApi;

    /**
     * refresh replaces this list's contents, and loadMore and incoming reposts add to it.
     */
    private List<StatusWrap> reposts;

    private Observable<StatusEvent> repostObservable;
    private Observable<StatusEvent> refreshObservable;

    public RepostPresenter(long statusId, StatusApi statusApi, StatusPagedView view) {
        this.statusApi = statusApi;
        this.view = view;
        this.statusId = statusId;
        reposts = new ArrayList<>();
    }

    private Observable<List<StatusWrap>> loadReposts(long max_id) {
        return statusApi.getRepostStatuses(statusId, 0L, max_id, 20, 1)
                .compose(IoScheduler.create())
                .flatMap(new Function<QueryRelayStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryRelayStatusResponse response) {
                        // Written inside the stream, before the view is updated, so showReposts
                        // and loadMore's onNext read the cursor of the page they display.
                        nextCursor = response.next_cursor;
                        // Each loaded page, including those from loadMore, posts the response's
                        // total_number as a relay count event for this status id.
                        updateRepostCount(statusId, response.total_number);
                        // A null reposts field becomes an empty stream, so toList still emits an
                        // empty list.
                        return response.reposts != null ? Observable.fromIterable(response.reposts) : Observable.fromIterable(new ArrayList<Status>());
                    }
                })
                .compose(StatusPresenter.StatusWrapTransformer.create(false))
                .toList()
                .toObservable()
                .compose(MainScheduler.create());
    }

    private void updateRepostCount(long statusId, int count) {
        CountEvent repostEvent = new CountEvent("event_status_relay_count_update", statusId, count);
        EventBusImpl.getInstance().post(repostEvent.eventName, repostEvent);
    }

    /**
     * Copies the page into the field, but passes the parameter list itself to showList.
     */
    private void showReposts(List<StatusWrap> reposts) {
        this.reposts.clear();
        this.reposts.addAll(reposts);

        view.showList(reposts);
        view.setRefreshing((nextCursor != 0));
    }

    /**
     * Called from start. Both observables are kept in fields so stop can unregister them.
     */
    private void subscribeEvents() {
        repostObservable = EventBusImpl.getInstance().observe("event_repost_weibo_success");
        repostObservable.filter(new Predicate<StatusEvent>() {
                    @Override
                    public boolean test(StatusEvent event) throws Exception {
                        // Casts each event on this name to RepostSuccessEvent and keeps only those
                        // for this status id.
                        RepostSuccessEvent repostEvent = (RepostSuccessEvent) event;
                        return statusId == repostEvent.statusId;
                    }
                })
                .map(new Function<StatusEvent, Status>() {
                    @Override
                    public Status apply(StatusEvent event) throws Exception {
                        return ((RepostSuccessEvent) event).status;
                    }
                })
                .compose(StatusPresenter.StatusWrapTransformer.create(false))
                .compose(MainScheduler.create())
                .subscribe(new SubscriberAdapter<StatusWrap>() {
                    @Override
                    public void onNext(StatusWrap statusWrap) {
                        // The new repost goes to index 0, and the whole list is handed to
                        // appendStatuses.
                        reposts.add(0, statusWrap);
                        view.appendStatuses(reposts);
                    }
                });

        refreshObservable = EventBusImpl.getInstance().observe("event_status_refresh");
        // Neither subscription in this method goes through addDisposable; stop unregisters the
        // stored observables instead.
        refreshObservable.subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent o) throws Exception {
                        TimeKey refreshEvent = (TimeKey) o;
                        if (statusId == refreshEvent.statusId) {
                            // Loading-more is set to false before the list is reloaded from cursor
                            // 0.
                            view.setLoadingMore(false);
                            refresh();
                        }
                    }
                });
    }

    private void refresh() {
        addDisposable(loadReposts(0L)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> qCommentGroup) {
                        showReposts(qCommentGroup);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // On failure, the view is switched to the loading-more state only when no
                        // reposts are held; otherwise the shown reposts stay as they are.
                        if (reposts.size() == 0) {
                            RepostPresenter.this.view.setRefreshing(false);
                            RepostPresenter.this.view.setLoadingMore(true);
                        }
                    }
                }));
    }

    @Override
    public void stop() {
        super.stop();
        EventBusImpl.getInstance().unregister("event_repost_weibo_success", repostObservable);
        EventBusImpl.getInstance().unregister("event_status_refresh", refreshObservable);
    }

    @Override
    public void start() {
        // Each start replaces both stored observables, which stop later unregisters.
        subscribeEvents();

        refresh();
    }

    public void loadMore() {
        // Passes the cursor stored by the previous load. Before any load it is 0, the same value
        // refresh uses.
        addDisposable(loadReposts(nextCursor).subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {

            @Override
            public void onNext(List<StatusWrap> qCommentGroup) {
                reposts.addAll(qCommentGroup);

                // The range starts at the old size; for example, holding 60 after adding 20 gives
                // start 40 and count 20.
                RepostPresenter.this.view.showListRange(reposts, reposts.size() - qCommentGroup.size(), qCommentGroup.size());
                RepostPresenter.this.view.setRefreshing(nextCursor !=0);
            }

            @Override
            protected void onFailure(Throwable t) {
                // A failed page passes true and leaves the list and the cursor unchanged.
                RepostPresenter.this.view.setRefreshing(true);
            }
        }));
    }
}
