/*
 * Gives the group timeline to StatusTimelinePresenter, which gets both an Observable query and a
 * blocking query. Both go through the repository with the same groupId key and paging arguments.
 * The since and max ids come from the current list, skipping entries with no status and entries
 * that isFiltered rejects. The cache key is per group, so group timelines do not share cached
 * statuses.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;

import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.view.StatusListView;

import java.io.IOException;
import java.util.List;

public class GroupTimelineSyncPresenter extends StatusTimelinePresenter {
    private String groupId;

    public GroupTimelineSyncPresenter(Context context, String groupId, StatusListView view, StatusApi statusApi,
                                      StatusDataSource statusCache, AttitudeApi attitudeApi,
                                      UnReadMessageDataSource unReadMessageDataSource,
                                      UserApi userApi,
                                      UserDataSource userDataSource,
                                      KeymapDataSource keymapDataSource) {
        super(context, view, statusApi, statusCache, attitudeApi, unReadMessageDataSource, userApi,
                userDataSource, keymapDataSource);
        this.groupId = groupId;
    }

    /**
     * Scans from the front and returns the first usable status id. For [no status, filtered 90,
     * 80] it returns 80. It returns 0 for a null list, an empty list or a list where every entry
     * is skipped.
     */
    @Override
    protected long findSinceId(List<StatusWrap> list) {
        if (list == null || list.isEmpty()) {
            return 0L;
        }

        for (int i = 0; i < list.size(); i++) {
            Status status = list.get(i).status;
            if (status == null) {
                continue;
            }
            if (isFiltered(status)) {
                continue;
            }
            return status.getId();
        }

        return 0;
    }

    @Override
    protected Observable<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int count, int page) {
        // The asynchronous query, keyed by groupId. It takes the same arguments as requestStatuses
        // below.
        return statusRepository.getTimelineByKey(groupId, sinceId, maxId, count, page);
    }

    @Override
    protected boolean isCacheEnabled(Context context) {
        return SettingsPrefs.isHideAvatar(context);
    }

    @Override
    protected long findMaxId(List<StatusWrap> list) {
        if (list == null || list.isEmpty()) {
            return 0L;
        }

        // Scans from the end. For [100, 90, filtered 80] it returns 90, and it returns 0 when
        // nothing qualifies.
        for (int i = list.size() - 1; i >= 0; i--) {
            Status status = list.get(i).status;
            if (status == null) {
                continue;
            }
            if (isFiltered(status)) {
                continue;
            }
            return status.getId();
        }
        return 0L;
    }

    @Override
    protected QueryStatusResponse requestStatuses(long sinceId, long maxId, int count, int page) throws IOException {
        return statusRepository.getTimelineByKeySync(groupId, sinceId, maxId, count, page);
    }

    @Override
    protected String cacheKey() {
        // The cache key is specific to each group. For groupId "42" it is "group_status_42".
        return "group_status_" + groupId;
    }

    @Override
    protected void unsubscribeEvents() {

    }
}
