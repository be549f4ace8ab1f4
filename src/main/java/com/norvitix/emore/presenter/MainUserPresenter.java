package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.MessageCountView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The Me page of the account uid: its user with the counts (the stored one at once, then the
 * server's), the new followers among the stored unread counts, and the number of drafts, which
 * is counted again, and marked as changed, whenever a draft is saved.
 */
public class MainUserPresenter extends BasePresenter {

    private final long uid;
    private final UserApi userApi;
    private final UserDataSource userDataSource;
    private final DraftDataSource draftDataSource;
    private final UnReadMessageDataSource unReadMessageDataSource;
    private final MessageCountView view;
    private Observable<Object> draftUpdates;

    public MainUserPresenter(Context context, long uid, UserApi userApi, UserDataSource userDataSource,
                             DraftDataSource draftDataSource, UnReadMessageDataSource unReadMessageDataSource,
                             MessageCountView view) {
        this.uid = uid;
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.draftDataSource = draftDataSource;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.view = view;
    }

    /**
     * The page is first shown.
     */
    public void onCreate() {
        view.showUserMessage(userDataSource.load(uid));
        draftUpdates = EventBusImpl.getInstance().observe("event_draft_update");
        addDisposable(draftUpdates.compose(MainScheduler.get()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object draft) {
                countDrafts(true);
            }
        }));
        view.setVisible(true);
        refresh();
    }

    public void refresh() {
        addDisposable(userApi.getUserById(uid)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        userDataSource.insert(user);
                    }
                })
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User user) {
                        MainUserPresenter.this.view.showUserMessage(user);
                        MainUserPresenter.this.view.clearCount();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        MainUserPresenter.this.view.clearCount();
                    }
                }));
        UnReadMessage unReadMessage = unReadMessageDataSource.load(uid);
        if (unReadMessage != null) {
            view.showUnreadMessage(unReadMessage);
        }
        countDrafts(false);
    }

    private void countDrafts(final boolean changed) {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<Long>() {
            @Override
            public Long get() {
                return draftDataSource.countRecent();
            }
        }).compose(IoScheduler.<Long>get()).compose(MainScheduler.<Long>get())
                .subscribeWith(new SubscriberAdapter<Long>() {
                    @Override
                    public void onNext(Long count) {
                        view.setCount(count.intValue());
                        view.setFlag(changed);
                    }
                }));
    }

    @Override
    public void stop() {
        super.stop();
        if (draftUpdates != null) {
            EventBusImpl.getInstance().unregister("event_draft_update", draftUpdates);
        }
    }
}
