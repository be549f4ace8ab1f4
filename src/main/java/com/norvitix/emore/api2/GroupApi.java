package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.GroupAboutUserResponse;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.AddMemberToGroupResponse;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Group;

import java.util.List;

public interface GroupApi {

    /**
     * groupId is boxed and is forwarded unchanged.
     */
    h_2<Group> updateGroup(Long groupId, String name);

    h_2<Group> createGroup(String name);

    h_2<AllGroupResponse> getAllGroups();

    h_2<GroupResponse> getGroups();

    h_2<GroupAboutUserResponse> getGroupAboutUser(long uid);

    h_2<WeiboResponse> destroyGroup(long uid);

    /**
     * Each list is sent as one comma-joined string. None of the three may be null, though an empty
     * list is allowed.
     */
    h_2<AddMemberToGroupResponse> updateGroupLists(long uid, List<Long> closeFriends, List<String> cfNames, List<Long> changeIds);

}
