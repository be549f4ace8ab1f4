/*
 * Supplies the home timeline's hooks to StatusTimelinePresenter: a repository query, a blocking
 * form of that query, whether caching runs, the cache key and an empty event release.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.StatusListView;

import io.reactivex.Observable;

/**
 * The home timeline: the statuses of the people the account follows, newest first.
 */
public class HomeTimelinePresenter extends StatusTimelinePresenter {

    public HomeTimelinePresenter(Context context, StatusListView view, StatusApi statusApi,
                                 StatusDataSource statusCache, AttitudeApi attitudeApi,
                                 UnReadMessageDataSource unReadMessageDataSource, UserApi userApi,
                                 UserDataSource userDataSource, KeymapDataSource keymapDataSource) {
        super(context, view, statusApi, statusCache, attitudeApi, unReadMessageDataSource, userApi,
                userDataSource, keymapDataSource);
    }

    @Override
    protected Observable<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int count, int page) {
        // sinceId, maxId, count and page are passed to the repository unchanged.
        return statusRepository.queryStatuses(sinceId, maxId, count, page);
    }

    @Override
    protected QueryStatusResponse requestStatuses(long sinceId, long maxId, int count, int page) {
        // Blocks the calling thread until the first response arrives. An error from the query is
        // thrown here, and a stream that ends without a response throws NoSuchElementException.
        return queryStatuses(sinceId, maxId, count, page).blockingFirst();
    }

    @Override
    protected boolean isCacheEnabled(Context context) {
        return SettingsPrefs.isHideAvatar(context);
    }

    @Override
    protected String cacheKey() {
        // The key under which the cached statuses are kept. Changing it leaves any statuses cached
        // under the old key unread by this presenter.
        return "home_status";
    }

    /**
     * This subclass subscribes to no events, so there is nothing to release.
     */
    @Override
    protected void unsubscribeEvents() {
    }
}
