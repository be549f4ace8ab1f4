/*
 * Starts a repost by packing its arguments into a type 4 PublishBean for EMService, then writes
 * the given status to the status store and shows it on the view.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.view.StatusView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.List;

public class RepostPublisher extends BasePresenter {

    private StatusView view;
    private StatusDataSource statusStore;
    private long extendId;
    private Context context;

    public RepostPublisher(Context context, long extendId, StatusDataSource statusStore, StatusView view){
        this.extendId = extendId;
        this.statusStore = statusStore;
        this.view = view;
        this.context = context;
    }

    /**
     * Records the repost for tracking, then builds the bean with the constructor's extendId. Type
     * 4 is the value PublishPresenter.publish routes to sendRepost, and cpt is stored as the
     * bean's visible value.
     */
    public void publishRepost(long id, String text, boolean commentWeibo, List<String> images,
                              final Status status, int cpt) {
        EventTracker.trackRepost(context, commentWeibo);
        PublishBean bean = new PublishBean("event_publish");
        bean.setId(id);
        bean.setType(4);
        bean.setExtendId(extendId);
        bean.setText(text);
        bean.setPics(images);
        bean.setCommentAndRepost(commentWeibo);
        bean.setVisible(cpt);
        EMService.start(context, bean.getKey(), bean);

        RxUtils.fromSupplier(new RxUtils.Supplier<Status>() {
            @Override
            public Status get() throws Exception {
                // The store update runs inside the supplier, and the view receives that same
                // status object on the main scheduler.
                statusStore.update(status);
                return status;
            }
        }).compose(MainScheduler.create()).subscribe(new SubscriberAdapter<Status>() {
            @Override
            public void onNext(Status status) {
                view.showStatus(status);
            }
        });
    }

    public void onPublishResult(long id, String text, List<String> pics){

    }


}
