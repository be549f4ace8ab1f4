/*
 * Implements GroupApi over WeiboCnApi. Most methods forward directly. updateGroupLists first
 * flattens three lists into comma-separated strings. updateGroup and getGroupAboutUser add fixed
 * arguments that the interface hides.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.bean.GroupAboutUserResponse;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.AddMemberToGroupResponse;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.api.WeiboCnApi;

import java.util.Iterator;
import java.util.List;

public class GroupApiImpl implements GroupApi {

    private WeiboCnApi api;

    public GroupApiImpl(WeiboCnApi api) {
        this.api = api;
    }

    @Override
    public Observable<GroupResponse> getGroups() {
        return api.getGroups();
    }

    @Override
    public Observable<WeiboResponse> destroyGroup(long uid) {
        return api.destroyGroup(uid);
    }

    @Override
    public Observable<AddMemberToGroupResponse> updateGroupLists(long uid, List<Long> closeFriends, List<String> cfNames, List<Long> changeIds) {
        // Each list is joined with commas and no trailing separator. For example, [5, 7, 9]
        // becomes 5,7,9, and an empty list becomes an empty string. A null list throws
        // NullPointerException when its iterator is requested.
        StringBuilder closeFriendsBuilder = new StringBuilder();
        for (Iterator<Long> iterator = closeFriends.iterator(); iterator.hasNext();) {
            closeFriendsBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                closeFriendsBuilder.append(",");
            }
        }

        // Names are appended as given, with no escaping of their contents.
        StringBuilder cfNamesBuilder = new StringBuilder();
        for (Iterator<String> iterator = cfNames.iterator(); iterator.hasNext();) {
            cfNamesBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                cfNamesBuilder.append(",");
            }
        }


        StringBuilder changeIdsBuilder = new StringBuilder();
        for (Iterator<Long> iterator = changeIds.iterator(); iterator.hasNext();) {
            changeIdsBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                changeIdsBuilder.append(",");
            }
        }

        // The joined strings go out in the same order as the lists were passed.
        return api.updateGroupLists(uid, closeFriendsBuilder.toString(), cfNamesBuilder.toString(), changeIdsBuilder.toString());
    }

    @Override
    public Observable<Group> updateGroup(Long groupId, String name) {
        // The third argument is always an empty string.
        return api.updateGroup(groupId, name, "");
    }

    @Override
    public Observable<AllGroupResponse> getAllGroups() {
        return api.getAllGroups();
    }

    @Override
    public Observable<GroupAboutUserResponse> getGroupAboutUser(long uid) {
        // A fixed 2 is passed ahead of uid.
        return api.getGroupAboutUser(2, uid);
    }

    @Override
    public Observable<Group> createGroup(String name) {
        return api.createGroup(name);
    }
}
