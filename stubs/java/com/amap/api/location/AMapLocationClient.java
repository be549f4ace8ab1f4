/*
 * Fixes come from the platform LocationManager: a last known fix is handed over first, and with
 * once-location set no updates are then requested.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the client of the AMap location SDK (com.amap.api:location, served), whose own
 * client gives no fix under the test host: the position comes from the system's location service
 * and is handed to the listener on the main thread as an AMapLocation; with no provider or no
 * permission to ask, the listener hears a failed location.
 */
public class AMapLocationClient {

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean onceLocation;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (onceLocation) {
                stopLocation();
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the once-location flag is read here; the interval and mode, which AMap's client
     * applies, are ignored.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        onceLocation = option.isOnceLocation();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(new AMapLocation(last));
                    if (onceLocation) {
                        return;
                    }
                    break;
                }
            }
            boolean asked = false;
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                asked = true;
            }
            if (!asked) {
                fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
    }

    private void fail(int errorCode) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(errorCode);
        deliver(location);
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
