package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.response.FriendshipResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.User;

import java.util.List;
import java.util.Map;

public interface UserApi {

    h_2<CardListResponse> getUserCards(int type, int value);

    h_2<User> getUserById(long uid);

    /**
     * This form looks a user up by screen name, while getUserById uses the numeric id.
     */
    h_2<User> getUserByScreenName(String screenName);

    h_2<DynamicFriendResponse> getDynamicFriends(int page, int count, long uid, String cursor, long sinceId);

    h_2<WeiboResponse> updateRemark(long uid, String remark);

    /**
     * getFriendships is keyed by screen name, but getFollowers takes the uid as a String.
     */
    h_2<FriendshipResponse> getFriendships(String screen_name, int page, int count);

    h_2<User> updateUser(String in, String oper, String id);

    h_2<WeiboResponse> updateProfile(Map<String, String> params);

    h_2<User> getUserInfo(long uid);

    /**
     * This overload takes the id as a String, while the one above takes it as a long.
     */
    h_2<User> getUserInfo(String userId);

    h_2<FriendshipResponse> getFollowers(String uid, int page, int count);

    h_2<User> getUserProfile(long uid);

    /**
     * Returns raw objects, so callers must check each element's type.
     */
    h_2<List<Object>> getUserList(String query);

    h_2<WeiboResponse> destroyFollower(long userId);

    /**
     * rn is passed as given, next to count.
     */
    h_2<CardListResponse> getNearbyUsers(double latitude, double longitude, int rn, int count);

    h_2<User> getUserDetail(long uid);

}
