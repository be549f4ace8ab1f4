/*
 * Holds the shared list of wrapped statuses for status list screens and keeps it in step with
 * app-wide events. Subclasses fill statuses. The inherited handlers for attitude, comment and
 * relay counts, deletion and favoriting each scan that list for the matching status id. Each one
 * changes that Status in place and passes the view its position. start subscribes to image mode
 * changes, and stop unregisters the observable start stored, so the two are meant to be called as
 * a pair. Every handler stops at its first match, so if an id appears twice only the first entry
 * is updated.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.keys.AttitudeEvent;
import com.norvitix.emore.keys.CountEvent;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.ui.view.StatusActionView;
import com.norvitix.emore.util.event.EventBusImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * status 基类
 */
public abstract class BaseStatusPresenter<V extends StatusActionView & RefreshableView<StatusWrap>> extends StatusPresenter<V> {

    /**
     * Subclasses replace or append to this list. The handlers below read it by index, so each
     * index passed to the view follows this list's order.
     */
    protected List<StatusWrap> statuses = new ArrayList<>();

    /**
     * Kept so stop can unregister the same observable it registered.
     */
    private Observable<Integer> imageModeObservable;

    /**
     * Turns raw Status items into StatusWrap items. Subclasses compose it into their loading
     * streams.
     */
    protected StatusWrapTransformer statusFilter =
            StatusWrapTransformer.create(false);

    public BaseStatusPresenter(Context context, V view, StatusApi statusApi, StatusDataSource statusStore, AttitudeApi attitudesApi) {
        super(context, view, statusApi, statusStore, attitudesApi);
    }

    @Override
    public void start() {
        super.start();
        // Kept in a field before subscribing so that stop can unregister this same instance.
        imageModeObservable = EventBusImpl.getInstance().observe("event_update_status_image_mode");
        // The subscription goes through addDisposable, so it is tracked with the presenter's other
        // subscriptions.
        addDisposable(imageModeObservable
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer imageMode) {
                        view.onImageModeChanged(imageMode);
                    }
                }));
    }

    @Override
    protected void onAttitudeCountUpdate(CountEvent countEvent) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            // Wraps without a status are skipped, because calling getId on them would throw.
            if (wrap.status == null) continue;
            // The Long id is unboxed and compared as a primitive, so a CountEvent with id 42
            // matches a status whose id is 42L.
            if (wrap.status.getId().longValue() == countEvent.id) {
                wrap.status.setAttitudes_count(countEvent.count);
                view.notifyAttitudeCountChanged(wrap.status, i);
                break;
            }
        }
    }

    @Override
    protected void onAttitudeChanged(AttitudeEvent attitudeEvent) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            if (wrap.status == null) continue;
            if (wrap.status.getId().longValue() == attitudeEvent.id) {
                // An isAttitude of true becomes attitudes_status 1, and false becomes 0.
                if (attitudeEvent.isAttitude) wrap.status.setAttitudes_status(1);
                else wrap.status.setAttitudes_status(0);
                view.notifyAttitudeChanged(wrap.status, i);
                break;
            }
        }
    }

    @Override
    protected void onStatusDeleted(Long aLong) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            if (wrap.status == null) continue;
            // Uses equals on the boxed ids, so a null aLong never matches any entry.
            if (wrap.status.getId().equals(aLong)) {
                // Removes the entry before notifying, so the view receives the shortened list
                // together with the removed index. The break right after keeps the loop from
                // skipping the element that shifted into i.
                statuses.remove(i);
                view.notifyItemRemoved(statuses, i);
                break;
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Unregisters under the same event name that start used to observe.
        EventBusImpl.getInstance().unregister("event_update_status_image_mode", imageModeObservable);
    }

    @Override
    protected void onCommentCountUpdate(CountEvent event) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            if (wrap.status == null) continue;
            if (wrap.status.getId().longValue() == event.id) {
                // Only the comment count of the first matching status is overwritten.
                wrap.status.setComments_count(event.count);
                view.notifyCommentCountChanged(wrap.status, i);
                break;
            }
        }
    }

    @Override
    protected void onRelayCountUpdate(CountEvent event) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            if (wrap.status == null) continue;
            if (wrap.status.getId().longValue() == event.id) {
                // Stores the relay count as the status's reposts_count.
                wrap.status.setReposts_count(event.count);
                view.notifyRelayCountChanged(wrap.status, i);
                break;
            }
        }
    }

    @Override
    protected void onStatusCollected(Status s) {
        for (int i = 0; i < statuses.size(); i++) {
            StatusWrap wrap = statuses.get(i);
            if (wrap.status == null) continue;
            if (wrap.status.getId().equals(s.getId())) {
                // Copies only the favorited flag from the incoming status. The view then receives
                // the incoming object, not the list's copy.
                wrap.status.setFavorited(s.getFavorited());
                if (s.getFavorited()) {
                    view.onStatusFavorited(s);
                } else {
                    view.onStatusUnfavorited(s);
                }
                break;
            }
        }
    }

}
