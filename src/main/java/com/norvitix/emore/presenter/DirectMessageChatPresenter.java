/*
 * Runs a one-to-one direct-message chat: pages of messages are fetched through MessageApi,
 * reversed, optionally filtered, turned into DirectMessageWrap items by
 * DirectMessageWrapTransformer, and kept in messageList, which the TimelineView renders. Outgoing
 * text or image messages are built locally, appended at once and handed to EMService for
 * publishing; results come back on the event bus and update the matching item by its local id.
 * onResume starts a ten-second poll for newer messages, and loadSubscription keeps a poll from
 * overlapping the other full load. An adapter observer recomputes timeLabels after every list
 * change. stop and onPause dispose pollSubscription, so onResume must have run before either of
 * them.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.ImageInfo;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.event.SendMessageResultEvent;
import com.norvitix.emore.presenter.ChatPresenter;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.view.TimelineView;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.RichTextHelper;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.Logger;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DirectMessageChatPresenter extends BasePresenter implements ChatPresenter {

    /**
     * Receives every list change made here, always together with the current messageList.
     */
    private TimelineView chatView;

    private MessageApi messageService;

    private UserApi userApi;

    private UserDataSource userDao;

    /**
     * One transformer instance is shared by the load, send and resend pipelines, so every item
     * gets the same attachment lookup, image sizing and timeout handling.
     */
    private DirectMessageWrapTransformer messageTransformer;

    private long selfUserId;

    private long recipientId;

    /**
     * Ordered oldest first: resume inserts older pages at index 0, while sends and polls append at
     * the end.
     */
    private List<DirectMessageWrap> messageList;

    /**
     * Keyed by message idstr and rebuilt by updateTimeLabels; the same map instance is given to
     * the view in resendFailedMessages, so later rebuilds reach the view without another set call.
     */
    private ArrayMap<String, DirectMessage> timeLabels;

    /**
     * Non-null and not disposed while a load started by resendFailedMessages or loadNewMessages is
     * running; endLoad disposes it when that load finishes, which lets the next poll start.
     */
    private Disposable loadSubscription;

    /**
     * Kept so that stop can unregister the exact observable obtained from the event bus.
     */
    private Observable<SendMessageResultEvent> sendResultSubscription;

    /**
     * Created by startPollingTimer and disposed by stopPollingTimer; stop and onPause dereference
     * it without a null check.
     */
    private Disposable pollSubscription;

    /**
     * Marks the load of messages as ended, so the next poll may start one.
     */
    private final Action endLoad = new Action() {
        @Override
        public void run() {
            loadSubscription.dispose();
        }
    };

    private Context context;

    public DirectMessageChatPresenter(Context context, long selfUserId , long recipientId, MessageApi messageService, MessageAttachInfoDataSource attachInfoCache, UserApi userApi , UserDataSource userDao, TimelineView chatView) {
        this.messageService = messageService;
        this.messageTransformer = new DirectMessageWrapTransformer(context, messageService, attachInfoCache);
        this.userApi = userApi;
        this.userDao = userDao;
        this.messageList = new ArrayList<>();
        this.timeLabels = new ArrayMap<>();
        this.chatView = chatView;
        this.selfUserId = selfUserId;
        this.recipientId = recipientId;
        this.context = context;
    }

    /**
     * Requests up to 20 messages (count 20, page 1) bounded by sinceId and maxId, reverses the
     * response list in place, emits its messages one by one through baseTransformer and then
     * messageTransformer, and collects them into a single list delivered on the main thread. An
     * empty response still yields one empty list.
     */
    private Observable<List<DirectMessageWrap>> loadMessages(long sinceId, long maxId, ObservableTransformer<DirectMessage, DirectMessage> baseTransformer) {
        return messageService.getUserMessages(selfUserId, recipientId, sinceId, maxId, 20, 1)
                 .compose(IoScheduler.<UserMessageResponse>create())
                .flatMap(new Function<UserMessageResponse, ObservableSource<DirectMessage>>() {
                    @Override
                    public ObservableSource<DirectMessage> apply(UserMessageResponse response) {
                        Collections.reverse(response.getDirect_messages());
                        return Observable.fromIterable(response.getDirect_messages());
                    }
                })
                 .compose(baseTransformer)
                 .compose(messageTransformer)
                 .toList()
                 .toObservable()
                 .compose(MainScheduler.<List<DirectMessageWrap>>create());
    }

    private void addSentMessage(DirectMessageWrap message, boolean isOriginalPhoto) {
        DirectMessage dm = message.directMessage;
        PublishBean publishBean = new PublishBean("send_message_event");
        publishBean.setId(dm.getId());
        publishBean.setText(dm.getText());
        publishBean.setImageOriginal(isOriginalPhoto);
        if (dm.getAttachinfo() != null && dm.getAttachinfo().size() > 0) {
            List<String> picList = new ArrayList<>();
            picList.add(dm.getAttachinfo().get(0).getThumbnail_240());
            publishBean.setPics(picList);
        }
        publishBean.setExtendId(selfUserId);
        publishBean.setExtendString(dm.getRecipient_screen_name());
        EMService.startPublish(context, publishBean.getKey(), publishBean);

        // Type 2 marks a message with attachment ids, which newImageMessage always sets; anything
        // else is tracked as type 1.
        int type = 1;
        if (dm.getAtt_ids() != null && dm.getAtt_ids().size() != 0) {
            type = 2;
        }
        EventTracker.trackSendMessage(context, type);
        messageList.add(message);
        chatView.notifyItemRangeInserted(messageList, messageList.size() - 1, 1);
        chatView.onMessagesAdded(1);
    }

    /**
     * Compared with the page size of 20: a page of 20 or 18 enables load-more, a page of 17
     * disables it. In resume the size is counted after duplicates are filtered out.
     */
    private void updateLoadMoreState(List<DirectMessageWrap> messages) {
        if (messages.size()  >= 18) {
            chatView.setLoadMoreEnable(true);
        } else {
            chatView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void start() {
        registerSendResultListener();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        // Unregisters the send-result stream and stops polling; stopPollingTimer fails if onResume
        // never created the poll subscription.
        super.stop();
        EventBusImpl.getInstance().unregister("event_send_message_result", sendResultSubscription);
        stopPollingTimer();
    }

    @Override
    public void resume() {
        // Uses the id of the oldest held message as the request's maxId when more than one message
        // is held, and 0 otherwise, then drops any fetched message whose id already appears in
        // messageList so no item is added twice. The check scans the whole list for each fetched
        // message.
        long sinceId = messageList.size() >  1 ? messageList.get(0).directMessage.getId() : 0;
        addDisposable(loadMessages(0, sinceId, new ObservableTransformer<DirectMessage, DirectMessage>() {
            @Override
            public ObservableSource<DirectMessage> apply(Observable<DirectMessage> upstream) {
                return upstream.filter(new Predicate<DirectMessage>() {
                    @Override
                    public boolean test(DirectMessage message) throws Exception {
                        for (int i = 0; i < messageList.size(); i++) {
                            if (messageList.get(i).directMessage.getId().equals(message.getId())) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
            }
        })
                 .subscribeWith(new SubscriberAdapter<List<DirectMessageWrap>>() {

                     @Override
                     public void onNext(List<DirectMessageWrap> messages) {
                         onNewMessages(messages);
                     }

                     @Override
                     public void onError(Throwable e) {
                         // Re-enables load-more after a failure so the view can trigger another
                         // attempt.
                         chatView.onLoadMoreError();
                         chatView.setLoadMoreEnable(true);
                     }

                     public void onNewMessages(List<DirectMessageWrap> messages) {
                         updateLoadMoreState(messages);
                         if (messages.size() > 0) {
                             // Older messages go in front of the list and the view moves to the
                             // last inserted one; for example 5 inserted messages give
                             // moveToPosition(4).
                             messageList.addAll(0, messages);
                             chatView.notifyItemRangeInserted(messageList, 0, messages.size());
                             chatView.moveToPosition(messages.size() - 1);
                         }
                     }
                 }));
    }

    /**
     * Loads the latest page with no bounds under a loading dialog, appends it to messageList,
     * replaces the view's list, scrolls to the newest item and posts event_resent_chat with
     * selfUserId.
     */
    public void resendFailedMessages() {
        chatView.setTimeLabels(timeLabels);
        // Stored in loadSubscription so loadNewMessages skips its polls until endLoad runs in
        // doFinally.
        loadSubscription = loadMessages(0, 0, new ObservableTransformer<DirectMessage, DirectMessage>() {
            @Override
            public ObservableSource<DirectMessage> apply(Observable<DirectMessage> upstream) {
                return upstream;
            }
        })
                                   .doOnSubscribe(new Consumer<Disposable>() {
                                       @Override
                                       public void accept(Disposable disposable) throws Exception {
                                           chatView.showDialogLoading(true, R.string.cm);
                                       }
                                   })
                                   .doOnTerminate(new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           chatView.showDialogLoading(false, R.string.cm);
                                       }
                                   })
                                   .doFinally(endLoad)
                                   .subscribeWith(new ErrorMessages<List<DirectMessageWrap>>(chatView) {
                                       @Override
                                       public void onNext(List<DirectMessageWrap> messages) {
                                           onNewMessages(messages);
                                       }

                                       public void onNewMessages(List<DirectMessageWrap> messages) {
                                           updateLoadMoreState(messages);
                                           // Appends without removing duplicates and replaces the
                                           // view's whole list instead of notifying a range.
                                           messageList.addAll(messages);
                                           chatView.setMessages(messageList);
                                           chatView.scrollToPosition(messageList.size() - 1);
                                           EventBusImpl.getInstance().post("event_resent_chat", selfUserId);
                                       }

                                       @Override
                                       protected void onFailure(Throwable e) {
                                       }
                                   });
        addDisposable(loadSubscription);
    }

    /**
     * On success tells the view and posts the blocked id on the bus; the empty onFailure adds
     * nothing to the ErrorMessages base handling.
     */
    public void blockUser(final long id) {
        addDisposable(userApi.blockUser(id)
                                 .compose(IoScheduler.<WeiboResponse>create())
                                 .compose(MainScheduler.<WeiboResponse>create())
                                 .subscribeWith(new ErrorMessages<WeiboResponse>(chatView) {
                                     @Override
                                     public void onNext(WeiboResponse response) {
                                         onBlocked(response);
                                     }

                                     public void onBlocked(WeiboResponse response) {
                                         chatView.onBlockSuccess();
                                         EventBusImpl.getInstance().post("event_block_user", id);
                                     }

                                     @Override
                                     protected void onFailure(Throwable e) {
                                     }
                                 }));
    }

    /**
     * Every kind of adapter change recomputes all labels from messageList, one full pass per
     * notification.
     */
    public RecyclerView.AdapterDataObserver createAdapterObserver() {
        return new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                updateTimeLabels(messageList);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateTimeLabels(messageList);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateTimeLabels(messageList);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                updateTimeLabels(messageList);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateTimeLabels(messageList);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateTimeLabels(messageList);
            }

        };
    }

    /**
     * Example: messages at 10:00, 10:03, 10:06 and 10:12 get labels at 10:00, 10:06 and 10:12;
     * 10:03 is only three minutes after 10:00. Because latestTime starts at 0, the first message
     * always gets a label.
     */
    private void updateTimeLabels(List<DirectMessageWrap> messages) {
        timeLabels.clear();

        long latestTime = 0;

        // a time label is shown when more than five minutes passed since the last labelled message
        for (int i = 0; i < messages.size(); i++) {
            DirectMessage directMessage = messages.get(i).directMessage;

            if (directMessage.getCreated_at().getTime() - latestTime > 5 * 60 * 1000) {
                timeLabels.put(directMessage.getIdstr(), directMessage);
                latestTime = directMessage.getCreated_at().getTime();
            }
        }
    }

    /**
     * Plain text message built on the common defaults of newMessage.
     */
    private DirectMessage newTextMessage(User recipient, long recipientId,  String content) {
        DirectMessage message = newMessage(recipient, recipientId);
        message.setText(content);
        return message;
    }

    /**
     * Builds a message whose text is a fixed string resource and whose image is the local file, so
     * it can be shown before upload.
     */
    private DirectMessage newImageMessage(User recipient, long recipientId, String imagePath) {
        DirectMessage message = newMessage(recipient, recipientId);
        message.setText(context.getString(R.string.ha));
        // Both entries are the local id; the transformer reads only index 0 and, since attachinfo
        // is set here, never looks up this id.
        List<Long> attId = new ArrayList<>(2);
        attId.add(message.getId());
        attId.add(message.getId());
        message.setAtt_ids(attId);
        MessageAttachInfo info = new MessageAttachInfo();
        info.thumbnail_240 = "file://" + imagePath;
        List<MessageAttachInfo> imageInfoList = new ArrayList<>();
        imageInfoList.add(info);
        message.setAttachinfo(imageInfoList);
        return message;
    }

    /**
     * The id comes from the current time in milliseconds and serves as the local id that
     * send-result events are matched against; status 3 and the creation time feed the
     * transformer's five-minute timeout.
     */
    private DirectMessage newMessage(User recipient, long recipientId) {
        DirectMessage message = new DirectMessage();
        message.setId(System.currentTimeMillis());
        message.setSender(recipient);
        message.setSender_id(recipient.getId());
        message.setRecipient_id(recipientId);
        message.setLocal_status(3);
        message.setCreated_at(new Date(System.currentTimeMillis()));
        return message;
    }

    /**
     * Builds, wraps and appends one text message; the subscription is not added to the presenter's
     * disposables, and a failure is only logged.
     */
    public void sendTextMessage(final String text) {
        RxUtils.fromSupplier(new RxUtils.Supplier<DirectMessage>() {
            @Override
            public DirectMessage get() throws Exception {
                // The user loaded by recipientId becomes the sender, and selfUserId is passed as
                // the message's recipient id.
                User sender = userDao.load(recipientId);
                return newTextMessage(sender, selfUserId, text);
            }
        })
                .compose(messageTransformer)
                .compose(MainScheduler.<DirectMessageWrap>create())
                .subscribe(new SubscriberAdapter<DirectMessageWrap>() {
                    @Override
                    public void onNext(DirectMessageWrap message) {
                        onWrap(message);
                    }

                    public void onWrap(DirectMessageWrap message) {
                        addSentMessage(message, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(DirectMessageChatPresenter.this, "build TEXT message error" + e.getMessage());
                    }
                });
    }

    /**
     * The user is loaded once on the calling thread; each path becomes its own message, publish
     * and list insertion, in input order.
     */
    public void sendImageMessages(ArrayList<String> images, final boolean isOriginalPhoto) {
        final User sender = userDao.load(recipientId);
        addDisposable(Observable.fromIterable(images)
                 .map(new Function<String, DirectMessage>() {

                     @Override
                     public DirectMessage apply(String imagePath) throws Exception {
                         return newImageMessage(sender, selfUserId, imagePath);
                     }
                 })
                 .compose(messageTransformer)
                 .compose(MainScheduler.<DirectMessageWrap>create())
                 .subscribeWith(new SubscriberAdapter<DirectMessageWrap>() {

                     @Override
                     public void onNext(DirectMessageWrap message) {
                         onWrap(message);
                     }

                     public void onWrap(DirectMessageWrap message) {
                         addSentMessage(message, isOriginalPhoto);
                     }

                     @Override
                     public void onError(Throwable e) {
                         Logger.log(DirectMessageChatPresenter.this, "build image message error" + e.getMessage());
                     }
                 }));
    }

    /**
     * Removes the item at position, resets it to status 3 with a fresh creation time so the
     * five-minute timeout restarts, and appends it again at the end under the same local id, so
     * the next result event still matches it. The view's position must be the item's current index
     * in messageList.
     */
    public void resendMessage(DirectMessage directMessage, int position) {
        messageList.remove(position);
        chatView.notifyItemRemoved(messageList, position);

        directMessage.setLocal_status(3);
        directMessage.setCreated_at(new Date(System.currentTimeMillis()));


        Observable.just(directMessage)
                .compose(messageTransformer)
                .compose(MainScheduler.<DirectMessageWrap>create())
                .subscribe(new SubscriberAdapter<DirectMessageWrap>() {
                    @Override
                    public void onNext(DirectMessageWrap message) {
                        onWrap(message);
                    }

                    public void onWrap(DirectMessageWrap message) {
                        addSentMessage(message, false);
                    }
                });

    }

    /**
     * Scans from the newest end and updates only the first item whose id equals the event's
     * localId: success stores the server id and status 1, failure sets status 2. The view is
     * notified only when a match is found.
     */
    private void registerSendResultListener() {
        sendResultSubscription = EventBusImpl.getInstance().observe("event_send_message_result");
        addDisposable(sendResultSubscription.compose(new MainScheduler<SendMessageResultEvent>())
                 .subscribe(new Consumer<SendMessageResultEvent>() {
                     @Override
                     public void accept(SendMessageResultEvent event) throws Exception {
                         int resentPosition = -1;
                         for (int i = messageList.size() - 1; i >= 0; i--) {
                             DirectMessage directMessage = messageList.get(i).directMessage;
                             if (directMessage.getId() == event.localId) {
                                 if (!event.success) {
                                     directMessage.setLocal_status(2);
                                 } else {
                                     directMessage.setId(event.serverId);
                                     directMessage.setLocal_status(1);
                                 }
                                 resentPosition = i;
                                 break;
                             }
                         }

                         if (resentPosition >= 0) {
                             chatView.notifyItemChanged(messageList, resentPosition);
                         }
                     }
                 }));
    }

    /**
     * Takes the first attachment, preferring thumbnail_240, and turns an http URL into the
     * original-image download URL; it requires at least one attachment.
     */
    public static String getImageUrl(DirectMessage directMessage) {
        return buildOriginalUrl(pickThumbnail(directMessage.getAttachinfo().get(0)));
    }

    /**
     * First tick fires after 10 seconds and then every 10 seconds on the main thread; each tick
     * asks loadNewMessages for messages newer than the id found by findOldestPendingId.
     */
    private void startPollingTimer() {
        long delay = 10;
        pollSubscription = Observable.interval(delay * 1000, delay * 1000, TimeUnit.MILLISECONDS)
                           .compose(MainScheduler.<Long>create())
                           .subscribeWith(new SubscriberAdapter<Long>() {
                               @Override
                               public void onNext(Long tick) {
                                   long pendingId = findOldestPendingId();
                                   loadNewMessages(pendingId);
                               }
                           });
    }

    private void stopPollingTimer() {
        pollSubscription.dispose();
    }

    /**
     * Scans from the newest end and returns the id of the last message in list order with local
     * status 4 or 0; 0 means no such message and requests the latest page without a lower bound.
     */
    private long findOldestPendingId() {
        for (int i = messageList.size() - 1; i >= 0; i--) {
            DirectMessage message = messageList.get(i).directMessage;
            if (message.getLocal_status().intValue() == 4
                || message.getLocal_status().intValue() == 0) {
                return message.getId();
            }
        }
        return 0;
    }

    public void onResume() {
        startPollingTimer();
    }

    public void onPause() {
        stopPollingTimer();
    }

    /**
     * Starts a load only when none is running, otherwise just logs. Each fetched message replaces
     * any held item with the same id and the batch is appended: [A,B,C] plus fetched [C,D] becomes
     * [A,B,C,D] with the new C. onMessagesAdded gets the fetched count, replaced items included,
     * and errors are ignored by the empty onError.
     */
    private void loadNewMessages(long sinceId) {
       if (loadSubscription == null || loadSubscription.isDisposed()) {
           loadSubscription = loadMessages(sinceId, 0, new ObservableTransformer<DirectMessage, DirectMessage>() {
               @Override
               public ObservableSource<DirectMessage> apply(Observable<DirectMessage> upstream) {
                   return upstream;
               }
           })
                            .doFinally(endLoad)
                            .subscribeWith(new ErrorMessages<List<DirectMessageWrap>>(chatView) {

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(List<DirectMessageWrap> messages) {
                                    onNewMessages(messages);
                                }

                                public void onNewMessages(List<DirectMessageWrap> messages) {
                                    for (DirectMessageWrap message : messages) {
                                        // Nested scan, so cost grows with fetched count times list
                                        // size.
                                        Iterator<DirectMessageWrap> weiboIterator = messageList.iterator();
                                        while (weiboIterator.hasNext()) {
                                            DirectMessageWrap weibo = weiboIterator.next();
                                            if (message.directMessage.getId().equals(weibo.directMessage.getId())) {
                                                weiboIterator.remove();
                                            }
                                        }
                                    }
                                    if (messages.size() > 0) {
                                        messageList.addAll(messages);
                                        chatView.setMessages(messageList);
                                        chatView.onMessagesAdded(messages.size());
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                }
                            });
           addDisposable(loadSubscription);

       } else {
           Logger.log(DirectMessageChatPresenter.this, "load new message in questing");
       }
    }

    /**
     * Maps each DirectMessage synchronously to a DirectMessageWrap holding formatted text, the raw
     * image size and a scaled display size, and marks sends older than five minutes as failed.
     */
    public static class DirectMessageWrapTransformer implements ObservableTransformer<DirectMessage, DirectMessageWrap> {

        private Context context;

        MessageApi messageService;

        MessageAttachInfoDataSource attachInfoCache;

        public DirectMessageWrapTransformer(Context context, MessageApi messageService, MessageAttachInfoDataSource attachInfoCache) {
            this.messageService = messageService;
            this.attachInfoCache = attachInfoCache;
            this.context = context;
        }

        @Override
        public ObservableSource apply(Observable upstream) {
            return transform(upstream);
        }

        public Observable<DirectMessageWrap> transform(Observable<DirectMessage> upstream) {
            return upstream.map(new Function<DirectMessage, DirectMessageWrap>() {
                        @Override
                        public DirectMessageWrap apply(final DirectMessage message) {
                            // Runs only for messages with attachment ids but no attachinfo. A
                            // cache hit fills attachinfo at once; on a miss the network call fills
                            // the message and cache when it emits, and the wrap built here has no
                            // image info unless that call emits synchronously.
                            if (message.getAtt_ids() != null && message.getAtt_ids().size() > 0
                                    && (message.getAttachinfo() == null|| message.getAttachinfo().size() == 0)) {
                                long newImageAttId = message.getAtt_ids().get(0);
                                MessageAttachInfo attachInfo = attachInfoCache.load(String.valueOf(newImageAttId));
                                if (attachInfo == null) {
                                    messageService
                                            .getAttachInfo(newImageAttId)
                                            .subscribe(new SubscriberAdapter<MessageAttachInfo>() {
                                                @Override
                                                public void onNext(MessageAttachInfo info) {
                                                    onAttachInfo(info);
                                                }

                                                public void onAttachInfo(MessageAttachInfo info) {
                                                    List<MessageAttachInfo> newImageInfo = new ArrayList<MessageAttachInfo>(1);
                                                    newImageInfo.add(info);
                                                    message.setAttachinfo(newImageInfo);
                                                    attachInfoCache.insert(info);
                                                }
                                            });
                                } else {
                                    List<MessageAttachInfo> newImageInfo = new ArrayList<MessageAttachInfo>(1);
                                    newImageInfo.add(attachInfo);
                                    message.setAttachinfo(newImageInfo);
                                }
                            }
                            // imageInfo is the source size and showImageInfo the on-screen size;
                            // both are null when there is no attachment or the thumbnail has
                            // neither an http nor a file prefix.
                            ImageInfo imageInfo;
                            ImageInfo showImageInfo;
                            if (message.getAttachinfo() != null && message.getAttachinfo().size() > 0){
                                imageInfo = buildImageInfo(message.getAttachinfo().get(0));
                                if (imageInfo != null) {
                                    showImageInfo = scaleImageInfo(context, imageInfo);
                                } else {
                                    showImageInfo = null;
                                }
                            } else {
                                imageInfo = null;
                                showImageInfo = null;
                            }

                            // a message still sending after five minutes is marked as failed
                            if (message.getLocal_status().intValue() == 3) {
                                long now = System.currentTimeMillis();
                                long created = message.getCreated_at().getTime();
                                if (now - created > 5 * 60 * 1000) {
                                    message.setLocal_status(2);
                                }
                            }
                            return new DirectMessageWrap(message, RichTextHelper.format(message.getText(), message.getUrl_struct(), message.getTopic_struct()), imageInfo, showImageInfo);
                        }
                    });
        }
    }

    /**
     * For http thumbnails the size comes from the "size" query parameter as "width,height", e.g.
     * size=400,300 gives 400×300; for file thumbnails it is read from the image file. Empty or
     * other thumbnails return null.
     */
    private static ImageInfo buildImageInfo(MessageAttachInfo attachInfo) {
        String thumb = pickThumbnail(attachInfo);
        if (!TextUtils.isEmpty(thumb)) {
            if (thumb.startsWith("http")) {
                Uri uri = Uri.parse(thumb);
                String sizeStr = uri.getQueryParameter("size");

                int width = 0;
                int height = 0;
                try {
                    String[] sizes = sizeStr.split(",");
                    width = Integer.parseInt(sizes[0]);
                    height = Integer.parseInt(sizes[1]);
                } catch (Exception e) {

                }

                return newImageInfo(thumb, width, height);
            } else if (thumb.startsWith("file")) {
                File file = new File(URI.create(thumb));
                BitmapTinter.ImageSize imageSize = BitmapTinter.getImageSize(file);
                return newImageInfo(thumb, imageSize.width, imageSize.height);
            }
        }

        return null;
    }

    public static ImageInfo newImageInfo(String url, int imgWidth, int imgHeight) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = url;
        imageInfo.width = imgWidth;
        imageInfo.height = imgHeight;
        return imageInfo;
    }

    /**
     * With screen width 1080 and height 1920: an unknown size gives a 360×360 square; a landscape
     * 800×600 gets width 540 and height 405; a portrait 300×1200 gets width 360 and height 1440,
     * capped at half the screen, 960. Square images take the portrait branch. The URL is rewritten
     * to the thumbnail endpoint.
     */
    public static ImageInfo scaleImageInfo(Context context, ImageInfo imageInfo) {
        ImageInfo showImageInfo = new ImageInfo();
        int imgWidth = imageInfo.width;
        int imgHeight = imageInfo.height;
        if (imgWidth <= 0 || imgHeight <= 0) {
            imgWidth = (int) (DensityUtils.getScreenWidth(context) / 3.0f);
            imgHeight = imgWidth;
            showImageInfo.width = imgWidth;
            showImageInfo.height = imgHeight;
        } else if (imgWidth > imgHeight) {
            showImageInfo.width = (int)(DensityUtils.getScreenWidth(context) * 1.0f / 2);
            showImageInfo.height = (int)(showImageInfo.width * 1.0f / imgWidth * imgHeight);
        } else {
            showImageInfo.width = (int)(DensityUtils.getScreenWidth(context) * 1.0f / 3);
            int tmpHeight = (int)(showImageInfo.width * 1.0f / imgWidth * imgHeight);
            showImageInfo.height = Math.min(tmpHeight, DensityUtils.getScreenHeight(context) / 2);
        }
        showImageInfo.url = buildThumbnailUrl(imageInfo.url);

        return showImageInfo;
    }

    /**
     * Falls back to the plain thumbnail when thumbnail_240 is null or empty.
     */
    public static String pickThumbnail(MessageAttachInfo imageInfo) {
        String thumb240 = imageInfo.thumbnail_240;
        return TextUtils.isEmpty(thumb240) ? imageInfo.thumbnail : thumb240;
    }

    /**
     * Keeps scheme and host, replaces the path with the msget endpoint carrying the fid parameter
     * and the current account's access token; non-http URLs such as file paths are returned
     * unchanged. Requires a current account.
     */
    private static String buildOriginalUrl(String url) {
        if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            String fid = uri.getQueryParameter("fid");
            url = uri.getScheme() + "://" + uri.getHost() + "/2/mss/msget?fid=" + fid + "&access_token=" + AccountManager.getInstance().getCurrentAccount().token.access_token;
        }
        return url;
    }

    /**
     * Same rewrite as buildOriginalUrl but to the thumbnail endpoint with a fixed 600 width and
     * high.
     */
    private static String buildThumbnailUrl(String url) {
        if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            String fid = uri.getQueryParameter("fid");
            url = uri.getScheme() + "://" + uri.getHost() + "/2/mss/msget_thumbnail?fid=" + fid + "&width=600&high=600" + "&access_token=" + AccountManager.getInstance().getCurrentAccount().token.access_token;
        }
        return url;
    }

}
