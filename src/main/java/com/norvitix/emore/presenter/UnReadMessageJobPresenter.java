package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.ui.view.JobView;
import com.norvitix.emore.util.rx.SubscriberAdapter;

/**
 * One run of the unread-message job: start fetches the user's unread counts, stores them in
 * place of the ones the last run stored and hands both to the view to compare. hideLoading tells
 * the view that the run has ended, whether or not it succeeded.
 */
public class UnReadMessageJobPresenter extends BasePresenter {

    private final long uid;
    private final UnreadMessageApi unreadMessageApi;
    private final UnReadMessageDataSource unReadMessageDataSource;
    private final JobView view;

    public UnReadMessageJobPresenter(Context context, long uid, UnreadMessageApi unreadMessageApi,
                                     UnReadMessageDataSource unReadMessageDataSource, JobView view) {
        this.uid = uid;
        this.unreadMessageApi = unreadMessageApi;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.view = view;
    }

    @Override
    public void start() {
        addDisposable(unreadMessageApi.getUnreadMessage(uid)
                .map(new Function<UnReadMessage, UnReadMessage[]>() {
                    @Override
                    public UnReadMessage[] apply(UnReadMessage now) {
                        UnReadMessage previous = unReadMessageDataSource.load(uid);
                        now.setUid(uid);
                        unReadMessageDataSource.insert(now);
                        return new UnReadMessage[]{previous, now};
                    }
                })
                .compose(IoScheduler.<UnReadMessage[]>create())
                .compose(MainScheduler.<UnReadMessage[]>create())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .subscribeWith(new SubscriberAdapter<UnReadMessage[]>() {
                    @Override
                    public void onNext(UnReadMessage[] unread) {
                        view.compareUnread(unread[0], unread[1]);
                    }
                }));
    }
}
