/*
 * Shares one AMap location client across the app and relays its results to registered
 * LocationCallback instances. The client is set up once to get a single high-accuracy fix with no
 * address lookup and a 10000 ms HTTP timeout. start() requests a fix, and the listener passes the
 * outcome to each callback in the order the callbacks were added.
 */
package com.norvitix.emore.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvitix.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

    private static LocationHelper instance;

    private AMapLocationClient locationClient;
    private List<LocationCallback> listeners;
    private AMapLocationListener locationListener;

    private LocationHelper(Context context) {
        listeners = new ArrayList<>();
        // The application context keeps the long-lived client from holding an Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 with a non-null location counts as success. Otherwise callbacks get
                // onError with the client's code, or -1 when no location object arrived.
                if (amapLocation != null && amapLocation.getErrorCode() == 0){
                    notifyLocation(amapLocation);
                    Logger.log("AddressUtil", "address Lat:%s Long:%s 全部: %s  省：%s 市：%s", amapLocation.getLatitude(), amapLocation.getLongitude(),
                            amapLocation.getAddress(), amapLocation.getProvince(), amapLocation.getCity());
                }else{
                    notifyError(amapLocation != null ? amapLocation.getErrorCode() : -1);
                }
            }
        };

        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(true);
        clientOption.setNeedAddress(false);
        clientOption.setHttpTimeOut(10000);

        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * The first caller's Context builds the client; later calls return that same instance whatever
     * Context they pass.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }

        return instance;
    }

    private void notifyError(int errorCode) {
        for (LocationCallback callback : listeners) {
            callback.onError(errorCode);
        }
    }

    private void notifyLocation(AMapLocation location) {
        for (LocationCallback callback : listeners) {
            callback.onLocation(location);
        }
    }

    public void start() {
        locationClient.startLocation();
    }

    /**
     * Duplicates are allowed, so a callback added twice is called twice. Add the callback before
     * start() so it can't miss the fix.
     */
    public void addListener(LocationCallback listener) {
        listeners.add(listener);
    }

    /**
     * Stops the client but keeps the listeners; remove them with removeListener.
     */
    public void stop() {
        locationClient.stopLocation();
    }

    public void removeListener(LocationCallback locationCallback) {
        listeners.remove(locationCallback);
    }

    public interface LocationCallback {
        void onError(int errorCode);

        void onLocation(AMapLocation location);
    }
}
