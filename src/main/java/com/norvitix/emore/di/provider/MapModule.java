/*
 * Stores a string key, a string-to-string map and a StatusListView. It builds a new MapPresenter
 * from those plus an injected Context, StatusApi, StatusDataSource and AttitudeApi, exposed as a
 * MapCallback.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.presenter.MapPresenter;
import com.norvitix.emore.ui.view.StatusListView;

import java.util.Map;

public class MapModule {

    private StatusListView mapView;
    private String mapKey;
    private Map<String, String> mapParams;

    public MapModule(String task, Map<String, String> taskParams, StatusListView listView) {
        this.mapView = listView;
        this.mapKey = task;
        // The map reference is stored as given, so every presenter built from this module is
        // handed the same map object the caller passed in.
        this.mapParams = taskParams;
    }

    MapCallback provideMap(Context context,
                                       StatusApi data,
                                       StatusDataSource cacheHandler,
                                       AttitudeApi task) {
        return new MapPresenter(context, mapKey, mapParams, mapView, data, cacheHandler, task);
    }
}
