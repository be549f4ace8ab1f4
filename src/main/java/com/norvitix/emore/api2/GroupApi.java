/*
 * Declares group management: creating, renaming, listing and deleting groups, finding the groups
 * linked to a user, and updating member lists in one call.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.GroupAboutUserResponse;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.AddMemberToGroupResponse;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Group;

import java.util.List;

public interface GroupApi {

    Observable<Group> updateGroup(Long groupId, String name);

    Observable<Group> createGroup(String name);

    Observable<AllGroupResponse> getAllGroups();

    Observable<GroupResponse> getGroups();

    Observable<GroupAboutUserResponse> getGroupAboutUser(long uid);

    Observable<WeiboResponse> destroyGroup(long uid);

    /**
     * The implementation sends each list as a comma-joined string. None of the lists may be null,
     * and an empty list is sent as an empty string.
     */
    Observable<AddMemberToGroupResponse> updateGroupLists(long uid, List<Long> closeFriends, List<String> cfNames, List<Long> changeIds);

}
