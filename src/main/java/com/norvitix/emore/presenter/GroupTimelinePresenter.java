/*
 * Adapts AbstractStatusListPresenter to one group's timeline. It queries through getTimelineByKey
 * with the groupId and uses a cache key per group. It picks the since and max ids from the current
 * list, skipping entries with no status and entries that isFiltered rejects.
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

import java.util.List;

public class GroupTimelinePresenter extends AbstractStatusListPresenter {

    private String groupId;

    public GroupTimelinePresenter(Context context, String groupId, StatusListView view,
                                  StatusApi statusApi,
                                  StatusDataSource statusCache, AttitudeApi attitudeApi,
                                  UnReadMessageDataSource unReadMessageDataSource,
                                  UserApi userApi,
                                  UserDataSource userCache,
                                  KeymapDataSource keymapDataSource) {
        super(context, view, statusApi, statusCache, attitudeApi, unReadMessageDataSource, userApi,
                userCache, keymapDataSource);
        this.groupId = groupId;
    }

    /**
     * Scans from the front and returns the id of the first usable status. For entries [no status,
     * filtered 90, 80, 70] it returns 80. It returns 0 for a null list, an empty list or a list
     * where every entry is skipped.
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
        // The groupId is the key for the repository query, and the paging arguments are passed on
        // unchanged.
        return statusRepository.getTimelineByKey(groupId, sinceId, maxId, count, page);
    }

    @Override
    protected boolean isCacheEnabled(Context context) {
        return SettingsPrefs.isHideAvatar(context);
    }

    /**
     * Scans from the end and returns the id of the last usable status. For [100, 90, filtered 80]
     * it returns 90. It returns 0 when nothing qualifies.
     */
    @Override
    protected long findMaxId(List<StatusWrap> list) {
        if (list == null || list.isEmpty()) {
            return 0L;
        }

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
    protected String cacheKey() {
        // The cache key is specific to each group. For groupId "42" it is "group_status_42".
        return "group_status_" + groupId;
    }

    @Override
    protected void unsubscribeEvents() {

    }
}
