/*
 * Finds points of interest near the device. On start it registers with the shared LocationHelper,
 * and a refresh either reuses the last known coordinates or starts locating; the location callback
 * stores the fix and requests nearby POIs. Results go to the RefreshableView as a list, and every
 * request path ends with onRefreshFinished so the view's refresh indicator stops. stop removes the
 * listener and stops the locator, and loadMore does nothing, so only the first page of results is
 * ever requested.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.util.LocationHelper;

import io.reactivex.functions.Action;

public class AddressPresenter extends BasePresenter implements AddressContract, LocationHelper.LocationCallback {

    private AddressApi api;
    private RefreshableView<AddressResponse.Pois> view;
    private Context context;
    /**
     * -1 marks that no fix has arrived yet; refresh checks both coordinates against it before
     * reusing them.
     */
    private double longitude = -1;
    private double latitude = -1;

    public AddressPresenter(Context context, AddressApi api, RefreshableView<AddressResponse.Pois> view) {
        this.api = api;
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
        // This only registers for callbacks; no fix is requested until refresh calls
        // startLocating.
        LocationHelper.getInstance(context).addListener(this);
    }

    public void pause() {

    }

    private void requestAddress(double lat, double lon) {
        // Always asks for page 1 with 20 items. doOnTerminate stops the view's refresh on both
        // success and error, and onFailure adds nothing beyond ErrorMessages' own handling.
        addDisposable(api.getNearbyPois(lat, lon, 1, 20)
                .compose(ResponseCheckTransformer.<AddressResponse>create())
                .compose(SchedulerTransformer.<AddressResponse>create())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.onRefreshFinished();
                    }
                }).subscribeWith(new ErrorMessages<AddressResponse>(view) {

                    @Override
                    public void onNext(AddressResponse response) {
                        AddressPresenter.this.view.showList(response.pois);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                }));
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        if (longitude != -1 && latitude != -1) {
            requestAddress(latitude, longitude);
        } else {
            startLocating();
        }
    }

    @Override
    public void stop() {
        super.stop();
        LocationHelper.getInstance(context).removeListener(this);
        LocationHelper.getInstance(context).stop();
    }

    public void startLocating() {
        LocationHelper.getInstance(context).start();
    }

    @Override
    public void onError(int e) {
        // A failed fix also has to end the refresh here, because no request follows that would do
        // it.
        view.showError("定位失败");
        view.onRefreshFinished();
    }

    @Override
    public void onLocation(AMapLocation location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        requestAddress(latitude, longitude);
    }

}
