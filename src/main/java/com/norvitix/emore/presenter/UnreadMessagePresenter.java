package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.ui.view.UnreadMessageView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

/**
 * Shows the unread counts that the last unread-message job stored for the user; all zero before
 * the first run.
 */
public class UnreadMessagePresenter extends BasePresenter {

    private final long uid;
    private final UnReadMessageDataSource unReadMessageDataSource;
    private final UnreadMessageView view;

    public UnreadMessagePresenter(long uid, UnReadMessageDataSource unReadMessageDataSource, UnreadMessageView view) {
        this.uid = uid;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.view = view;
    }

    public void loadUnread() {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<UnReadMessage>() {
            @Override
            public UnReadMessage get() {
                UnReadMessage unReadMessage = unReadMessageDataSource.load(uid);
                return unReadMessage != null ? unReadMessage : new UnReadMessage();
            }
        })
                .compose(IoScheduler.<UnReadMessage>create())
                .compose(MainScheduler.<UnReadMessage>create())
                .subscribeWith(new SubscriberAdapter<UnReadMessage>() {
                    @Override
                    public void onNext(UnReadMessage unReadMessage) {
                        view.showUnreadMessage(unReadMessage);
                    }
                }));
    }
}
