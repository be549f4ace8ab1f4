package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.functions.Action;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.ui.view.RecentContactView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the unread counts that the unread-message job stored, and the people the
 * user has talked with, paged.
 */
public class RecentContactPresenter extends BasePresenter implements AddressContract {

    private final MessageApi messageApi;
    private final UnReadMessageDataSource unReadMessageDataSource;
    private final RecentContactView view;
    private final List<RecentContactResponse.RecentContact> contacts = new ArrayList<>();
    private int page;

    public RecentContactPresenter(Context context, MessageApi messageApi, UnReadMessageDataSource unReadMessageDataSource,
                                  RecentContactView view) {
        this.messageApi = messageApi;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.view = view;
    }

    public void loadUnread() {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<UnReadMessage>() {
            @Override
            public UnReadMessage get() {
                UnReadMessage unReadMessage = unReadMessageDataSource.load(AccountManager.getInstance().getCurrentUid());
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

    @Override
    public void refresh() {
        loadUnread();
        addDisposable(messageApi.getRecentContacts(1, 0)
                .compose(IoScheduler.<RecentContactResponse>create())
                .compose(MainScheduler.<RecentContactResponse>create())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<RecentContactResponse>(view) {
                    @Override
                    public void onNext(RecentContactResponse response) {
                        contacts.clear();
                        contacts.addAll(response.contacts);
                        RecentContactPresenter.this.view.showList(contacts);
                        RecentContactPresenter.this.view.setRefreshing(response.next_cursor != 0);
                        page = 2;
                    }
                }));
    }

    @Override
    public void loadMore() {
        addDisposable(messageApi.getRecentContacts(page, 0)
                .compose(IoScheduler.<RecentContactResponse>create())
                .compose(MainScheduler.<RecentContactResponse>create())
                .subscribeWith(new ErrorMessages<RecentContactResponse>(view) {
                    @Override
                    public void onNext(RecentContactResponse response) {
                        contacts.addAll(response.contacts);
                        RecentContactPresenter.this.view.appendContacts(contacts, response.contacts.size());
                        RecentContactPresenter.this.view.setRefreshing(response.next_cursor != 0);
                        page++;
                    }
                }));
    }
}
