/*
 * Loads stored drafts page by page into an in-memory list and keeps that list and the DraftView in
 * step with draft changes. start() loads the first page, subscribes to "event_draft_update" on the
 * shared event bus and clears the stored new-draft flag. loadMore() continues from the last draft
 * shown, using its create_at as the cursor. deleteDraft() and showDraftStatus() do store work
 * through RxUtils.fromSupplier and update the view in their subscribers, while publishDraft()
 * hands a draft to EMService. The drafts list is shared by the loaders, the update handler and
 * deleteDraft(), and stop() must follow start() to unregister the bus subscription.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.view.DraftView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class DraftPresenter extends BasePresenter implements AccountActions {

    /**
     * Bus observable for draft updates. It is kept so stop() can unregister the same instance that
     * start() subscribed to, and it is null until start() runs.
     */
    private Observable<Draft> subscription;
    private DraftDataSource draftStore;
    private StatusDataSource statusStore;
    /**
     * Drafts currently shown, in load order. The last element's create_at is the cursor for the
     * next page, and contains() checks against this list drop duplicates.
     */
    private List<Draft> drafts;
    private DraftView view;
    private Context context;

    public DraftPresenter(Context context, DraftDataSource draftStore, StatusDataSource statusStore, DraftView view) {
        this.draftStore = draftStore;
        this.statusStore = statusStore;
        this.drafts = new ArrayList<>();
        this.view = view;
        this.context = context;
    }

    /**
     * Calls draftStore.queryPage with the timestamp and the arguments 20 and 1, then flattens the
     * page to single drafts. It drops any draft the list already holds and gathers the rest back
     * into one list, so a successful run emits a single list, which may be empty. start() passes
     * Long.MAX_VALUE and loadMore() passes the create_at of the last loaded draft.
     */
    private Observable<List<Draft>> loadDrafts(final long timestamp) {
        return RxUtils.fromSupplier(new RxUtils.Supplier<List<Draft>>() {
            @Override
            public List<Draft> get() throws Exception {
                return queryDrafts();
            }

            public List<Draft> queryDrafts() {
                return draftStore.queryPage(timestamp, 20, 1);
            }
        }).flatMap(new Function<List<Draft>, ObservableSource<Draft>>() {
            @Override
            public Observable<Draft> apply(List<Draft> drafts) {
                return Observable.fromIterable(drafts);
            }
        }).filter(new Predicate<Draft>() {
            @Override
            public boolean test(Draft draft) throws Exception {
                // skip drafts that are already in the list
                return ! drafts.contains(draft);
            }
        }).toList().toObservable()
                .compose(new MainScheduler<List<Draft>>());
    }


    public void pause() {

    }

    @Override
    public void start() {
        // The first page starts from Long.MAX_VALUE, the same value loadMore() falls back to when
        // the list is empty.
        addDisposable(loadDrafts(Long.MAX_VALUE).subscribeWith(new SubscriberAdapter<List<Draft>>(){

            @Override
            public void onError(Throwable e) {
                Logger.log(DraftPresenter.this, "Draft load error " + e.getMessage());
            }

            public void onDraftsLoaded(List<Draft> draftList) {
                drafts.addAll(draftList);
                view.showDrafts(drafts);
                // More pages are assumed when at least 19 drafts survive the duplicate filter. For
                // example, a page of 20 with one draft already shown leaves 19 and still counts as
                // more.
                view.setHasMore(draftList.size() >= 19);
            }

            @Override
            public void onNext(List<Draft> draftList) {
                onDraftsLoaded(draftList);
            }
        }));

        // The observable is stored in the field because stop() must pass this same object back to
        // unregister it.
        subscription = EventBusImpl.getInstance().observe("event_draft_update");
        subscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberAdapter<Draft>() {
            public void onDraftUpdated(Draft draft) {
                // Membership is decided by Draft.equals, not by id as in deleteDraft().
                if (drafts.contains(draft)) {
                    // Status 4 or 1 drops a listed draft. Any other status replaces the draft at
                    // its old index, so its position in the view stays put.
                    if (draft.getStatus() == 4
                            || draft.getStatus() == 1) {
                        drafts.remove(draft);
                    } else {
                        for (int i = 0; i <= drafts.size(); i++) {
                            Draft draft1 = drafts.get(i);
                            if (draft1.equals(draft)) {
                                drafts.remove(draft1);
                                drafts.add(i, draft);
                                break;
                            }
                        }
                    }
                } else {
                    // An unlisted draft is inserted at the top only when its status is 2 or 3.
                    // Other statuses for unknown drafts are ignored, but the view is still
                    // refreshed below.
                    if (draft.getStatus() == 2
                            || draft.getStatus() == 3) {
                        drafts.add(0, draft);
                    }
                }

                view.showDrafts(drafts);
            }

            @Override
            public void onNext(Draft draft) {
                onDraftUpdated(draft);
            }
        });

        // Opening the draft list clears the persisted new-draft flag and broadcasts false on
        // "event_has_new_draft".
        setHasNewDraft(false);

    }

    /**
     * Persists the flag with apply(), which writes to disk asynchronously, then posts the same
     * value on "event_has_new_draft" for live subscribers.
     */
    private void setHasNewDraft(boolean hasNewDraft) {
        new SharedPrefsManager(context).getDefaultPrefs().edit()
                .putBoolean("is_has_new_draft", hasNewDraft)
                .apply();

        EventBusImpl.getInstance().post("event_has_new_draft", hasNewDraft);
    }

    /**
     * Copies the draft's content, images, id, type, both extent ids and extend string into a
     * PublishBean tagged "event_publish" and starts EMService with it. Nothing in the list or the
     * view changes here.
     */
    public void publishDraft(Draft draft) {
        PublishBean publishBean = new PublishBean("event_publish");
        publishBean.setText(draft.getContent());
        publishBean.setPics(draft.getImages());
        publishBean.setId(draft.getId());
        publishBean.setType(draft.getType());
        publishBean.setExtendId(draft.getExtentId());
        publishBean.setExtendId2(draft.getExtentId2());
        publishBean.setExtendString(draft.getExtendString());

        EMService.start(context, "event_publish", publishBean);
    }

    @Override
    public void stop() {
        // Unregisters with the event name and the observable stored by start(). If stop() runs
        // before start(), that field is still null.
        super.stop();
        EventBusImpl.getInstance().unregister("event_draft_update", subscription);
    }

    /**
     * Deletes from the store by id, then removes the first list entry with the same id, tells the
     * view its index and posts "event_draft_delete". If no listed draft matches, the store delete
     * still happens but the view and the bus are left alone.
     */
    public void deleteDraft(final Draft draft) {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<Object>() {
            @Override
            public Object get() throws Exception {
                draftStore.delete(draft.getId());
                return draft;
            }
        }).compose(MainScheduler.get()).subscribeWith(new SubscriberAdapter<Object>() {
            @Override
            public void onNext(Object o) {
                for (int i = 0; i < drafts.size(); i++) {
                    Draft nowDraft = drafts.get(i);
                    if (draft.getId().equals(nowDraft.getId())) {
                        // Removing by index before notifyRemoved lets the view receive both the
                        // updated list and the position the draft held.
                        drafts.remove(i);
                        view.notifyRemoved(drafts, i);
                        EventBusImpl.getInstance().post("event_draft_delete", draft);
                        break;
                    }
                }
            }
        }));
    }



    public void loadMore() {
        // An empty list falls back to Long.MAX_VALUE, so loadMore() then requests the same page as
        // start().
        long timeStamp = Long.MAX_VALUE;
        if (drafts.size() > 0) {
            timeStamp = drafts.get(drafts.size() - 1).getCreate_at();
        }

        addDisposable(loadDrafts(timeStamp)
                .subscribeWith(new SubscriberAdapter<List<Draft>>(){
                    @Override
                    public void onError(Throwable e) {
                        // Unlike start(), which only logs a failure, a failed page here is
                        // reported to the view.
                        view.showLoadError();
                    }

                    public void onDraftsLoaded(List<Draft> draftList) {
                        drafts.addAll(draftList);
                        // The insert range starts at the old size. With 20 drafts shown and 15
                        // loaded, the list grows to 35 and notifyInserted gets start 20 and count
                        // 15.
                        view.notifyInserted(drafts, drafts.size() - draftList.size(), draftList.size());
                        view.setHasMore(draftList.size() >= 19);
                    }

                    @Override
                    public void onNext(List<Draft> draftList) {
                        onDraftsLoaded(draftList);
                    }
                }));
    }

    /**
     * Loads the Status whose id is the draft's extent id and shows it with the draft. A null
     * result is filtered out, so nothing is shown when no status is found.
     */
    public void showDraftStatus(final Draft draft) {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<Status>() {
            @Override
            public Status get() throws Exception {
                return loadStatus();
            }

            public Status loadStatus() throws Exception {
                return statusStore.load(draft.getExtentId());
            }
        }).filter(new Predicate<Status>() {
            @Override
            public boolean test(Status status) throws Exception {
                return status != null;
            }
        }).compose(MainScheduler.<Status>get()).subscribeWith(new SubscriberAdapter<Status>() {
            public void onStatusLoaded(Status status) {
                view.showStatus(status, draft);
            }

            @Override
            public void onNext(Status status) {
                onStatusLoaded(status);
            }
        }));
    }
}
