/*
 * Loads the current user's direct messages page by page into a refreshable list. loadMessages
 * fetches one page below a max id. For each message that has attachment ids, it starts an
 * attachment lookup. It then wraps the messages with DirectMessageChatPresenter's transformer and
 * emits one list on the main scheduler. refresh replaces messages with the result for id 0, and
 * loadMore appends the page below the last message held. recordMsgboxView calls
 * markUnreadAndRefresh for the msgbox key with the current uid and cancels the msgbox
 * notification.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.helper.UnreadMessageHelper;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

public class DirectMessagePresenter extends BasePresenter implements AddressContract {

    private RefreshableView<DirectMessageWrap> view;
    private MessageApi directMessages;
    private MessageAttachInfoDataSource messageCache;

    /**
     * loadMore reads this list's last element to compute the next max id, so its order must follow
     * the order the pages arrived in.
     */
    private List<DirectMessageWrap> messages;
    private UnReadMessageDataSource cacheHelper;
    private UnreadMessageApi unreadMessageApi;

    private Context context;

    public DirectMessagePresenter(Context context, MessageApi directMessages, MessageAttachInfoDataSource messageCache,
                                  UnreadMessageApi unreadMessageApi, UnReadMessageDataSource cacheHelper, RefreshableView<DirectMessageWrap> view) {
        this.directMessages = directMessages;
        this.messageCache = messageCache;
        this.view = view;
        this.unreadMessageApi = unreadMessageApi;
        this.cacheHelper = cacheHelper;
        messages = new ArrayList<>();
        this.context = context;
    }

    public void init() {
    }

    /**
     * refresh passes 0 here. loadMore passes the last held id, or Long.MAX_VALUE when the list is
     * empty.
     */
    private Observable<List<DirectMessageWrap>> loadMessages(long max_id) {
        return directMessages.getDirectMessages(0L, max_id, 20, 1)
                .compose(IoScheduler.<UserMessageResponse>create())
                .flatMap(new Function<UserMessageResponse, ObservableSource<DirectMessage>>() {
                    @Override
                    public Observable<DirectMessage> apply(UserMessageResponse statuses) {
                        // Each response is flattened into single messages, so the attachment step
                        // and the transformer see one DirectMessage at a time.
                        return Observable.fromIterable(statuses.getDirect_messages());
                    }
                }).doOnNext(new Consumer<DirectMessage>() {
                    @Override
                    public void accept(final DirectMessage message) throws Exception {
                        // Only the first attachment id is looked up, and only when the id list is
                        // non-null and non-empty.
                        if (message.getAtt_ids() != null && message.getAtt_ids().size() > 0) {
                            // This lookup is subscribed on its own, outside the presenter's
                            // disposables. When it emits, it sets a one-element attachment list on
                            // the message object.
                            directMessages.getAttachInfo(message.getAtt_ids().get(0)).subscribe(new SubscriberAdapter<MessageAttachInfo>() {
                                @Override
                                public void onNext(MessageAttachInfo messageAttachInfo) {
                                    List<MessageAttachInfo> list = new ArrayList<>(1);
                                    list.add(messageAttachInfo);
                                    message.setAttachinfo(list);
                                }
                            });
                        }
                    }
                }).compose(new DirectMessageChatPresenter.DirectMessageWrapTransformer(context, directMessages, messageCache))
                .toList()
                .toObservable()
                .compose(MainScheduler.<List<DirectMessageWrap>>create());
    }

    public void recordMsgboxView() {
        UnreadMessageHelper.markUnreadAndRefresh("msgbox", AccountManager.getInstance().getCurrentUid(),
                unreadMessageApi, cacheHelper);
        UnreadMessageHelper.cancelNotification(context, "msgbox");
    }

    public void onStart() {

    }

    @Override
    public void loadMore() {
        // With messages held, the id of the last one is used; for example, a last id of 500 passes
        // 500. With none held, Long.MAX_VALUE is passed.
        long maxId = messages.size() > 0 ? messages.get(messages.size() - 1).directMessage.getId() : Long.MAX_VALUE;
        addDisposable(loadMessages(maxId)
                .subscribeWith(new ErrorMessages<List<DirectMessageWrap>>(view) {
                    @Override
                    public void onNext(List<DirectMessageWrap> commentResponse) {
                        // New items are appended, and the range start is the old size: holding 40
                        // after adding 20 gives start 20 and count 20.
                        messages.addAll(commentResponse);

                        DirectMessagePresenter.this.view.showListRange(messages, messages.size() - commentResponse.size(), commentResponse.size());
                        // Passes true only when the page had at least 20 items, for example 20
                        // gives true and 19 gives false.
                        DirectMessagePresenter.this.view.setRefreshing(commentResponse.size() >= 20);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // A failed page passes true, and the list is left as it was.
                        DirectMessagePresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(loadMessages(0L)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        DirectMessagePresenter.this.view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<DirectMessageWrap>>(view) {
                    @Override
                    public void onNext(List<DirectMessageWrap> commentResponse) {
                        // The list is cleared only after a successful load, so an error keeps the
                        // old items on screen.
                        messages.clear();
                        messages.addAll(commentResponse);

                        DirectMessagePresenter.this.view.showList(messages);
                        // Passes true for any non-empty first page and false for an empty one.
                        DirectMessagePresenter.this.view.setRefreshing((commentResponse.size() > 0));
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                    }
                }));
    }

}
