/*
 * Hands a new status to EMService for publishing and records it as a draft. send copies the image
 * list and calls publishEvent with null pois, visible 0 and imageOriginal false. publishEvent
 * fills a PublishBean, saves a draft, starts the service with the bean's key, tracks the image
 * count and finishes the view, in that order. saveDraft builds and inserts the Draft inside
 * RxUtils.fromSupplier, then posts event_draft_update with it on the main scheduler.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.ui.view.FinishView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublishPresenter2 extends BasePresenter implements PublishContract {

    private FinishView view;
    private DraftDataSource draftStore;
    private Context context;
    private String extendString;

    public PublishPresenter2(Context context, String extendString, FinishView view, DraftDataSource draftStore) {
        this.view = view;
        this.draftStore = draftStore;
        this.context = context;
        this.extendString = extendString;
    }

    public void init() {

    }

    /**
     * A status with no place, seen by everybody.
     */
    @Override
    public void send(long id, String content, List<String> images) {
        // The images are copied into a new ArrayList because publishEvent takes an ArrayList; a
        // null list stays null.
        publishEvent(id, content, images == null ? null : new ArrayList<>(images), null, 0, false);
    }

    public void publishEvent(long id, String content, ArrayList<String> images, AddressResponse.Pois pois, int visible, boolean imageOriginal) {
        PublishBean bean = new PublishBean("event_publish");
        bean.setId(id);
        bean.setText(content);
        bean.setPics(images);
        bean.setPois(pois);
        // Type 1 on the bean matches the draft type set in saveDraft.
        bean.setType(1);
        bean.setVisible(visible);
        bean.setImageOriginal(imageOriginal);
        bean.setExtendString(extendString);
        // The draft is saved with the same id, text and images before the service is started.
        saveDraft(id, content, images);
        EMService.start(context, bean.getKey(), bean);
        // A null image list is tracked as 0 images.
        EventTracker.trackPublishStatus(context, images == null ? 0 : images.size());
        // The view is finished right after the bean is handed to EMService.start.
        view.finish();
    }

    @Override
    public void saveDraft(final long id, final String content, final List<String> images) {
        // The Draft is created and inserted inside the supplier, so the insert happens only when
        // this stream is subscribed below.
        RxUtils.fromSupplier(new RxUtils.Supplier<Draft>() {
            @Override
            public Draft get() throws Exception {
                Draft draft = new Draft();
                draft.setImages(images);
                draft.setCreate_at(System.currentTimeMillis());
                draft.setId(id);
                draft.setContent(content);
                draft.setType(1);
                // Drafts saved here always get type 1 and status 2.
                draft.setStatus(2);
                draft.setImages(images);
                draftStore.insert(draft);

                return draft;
            }
        }).compose(MainScheduler.<Draft>create())
                .subscribe(new SubscriberAdapter<Draft>() {
                    @Override
                    public void onNext(Draft draft) {
                        // Posted only after insert returned without throwing, and carries the
                        // inserted draft.
                        EventBusImpl.getInstance().post("event_draft_update", draft);
                    }
                });
    }
}
