package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.bean.MessageImage;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.event.SendMessageResultEvent;
import com.norvitix.emore.service.StopServiceCallback;
import com.norvitix.emore.service.StopServiceTransformer;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a direct message for the background service: the bean's pictures ("file://" paths) are
 * uploaded first, then the text goes to the user extendId (named extendString) with them. The
 * conversation hears how it ended under the bean's id, and the service's start ends.
 */
public class ServicePresenter extends BasePresenter {

    private final StopServiceCallback stopServiceCallback;
    private final MessageApi messageApi;

    public ServicePresenter(Context context, StopServiceCallback stopServiceCallback, MessageApi messageApi) {
        this.stopServiceCallback = stopServiceCallback;
        this.messageApi = messageApi;
    }

    public void sendMessage(final PublishBean bean) {
        List<String> pics = bean.getPics() != null ? bean.getPics() : new ArrayList<String>();
        addDisposable(Observable.fromIterable(pics)
                .concatMap(new Function<String, ObservableSource<MessageImage>>() {
                    @Override
                    public ObservableSource<MessageImage> apply(String pic) {
                        return messageApi.updateRemark(bean.getExtendId(), pic.replaceFirst("^file://", ""));
                    }
                })
                .map(new Function<MessageImage, String>() {
                    @Override
                    public String apply(MessageImage image) {
                        return image.fid;
                    }
                })
                .toList()
                .toObservable()
                .flatMap(new Function<List<String>, ObservableSource<DirectMessage>>() {
                    @Override
                    public ObservableSource<DirectMessage> apply(List<String> fids) {
                        StringBuilder joined = new StringBuilder();
                        for (String fid : fids) {
                            joined.append(joined.length() > 0 ? "," : "").append(fid);
                        }
                        return messageApi.sendDirectMessage(bean.getText(), bean.getExtendId(), bean.getExtendString(),
                                joined.length() > 0 ? joined.toString() : null);
                    }
                })
                .compose(IoScheduler.<DirectMessage>create())
                .compose(MainScheduler.<DirectMessage>create())
                .compose(StopServiceTransformer.<DirectMessage>create(stopServiceCallback, bean.getStartServiceId()))
                .subscribeWith(new SubscriberAdapter<DirectMessage>() {
                    @Override
                    public void onNext(DirectMessage message) {
                        EventBusImpl.getInstance().post("event_send_message_result",
                                new SendMessageResultEvent(bean.getId(), true, message.getId()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBusImpl.getInstance().post("event_send_message_result",
                                new SendMessageResultEvent(bean.getId(), false, 0));
                    }
                }));
    }
}
