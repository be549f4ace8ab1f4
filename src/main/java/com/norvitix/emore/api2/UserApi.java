package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.response.FriendshipResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.User;

import java.util.List;
import java.util.Map;

public interface UserApi {

    Observable<CardListResponse> getUserCards(int type, int value);

    Observable<User> getUserById(long uid);

    /**
     * This form looks a user up by screen name, while getUserById uses the numeric id.
     */
    Observable<User> getUserByScreenName(String screenName);

    Observable<DynamicFriendResponse> getDynamicFriends(int page, int count, long uid, String cursor, long sinceId);

    Observable<WeiboResponse> updateRemark(long uid, String remark);

    /**
     * getFriendships is keyed by screen name, but getFollowers takes the uid as a String.
     */
    Observable<FriendshipResponse> getFriendships(String screen_name, int page, int count);

    Observable<User> updateUser(String in, String oper, String id);

    Observable<WeiboResponse> updateProfile(Map<String, String> params);

    Observable<User> getUserInfo(long uid);

    /**
     * This overload takes the id as a String, while the one above takes it as a long.
     */
    Observable<User> getUserInfo(String userId);

    Observable<FriendshipResponse> getFollowers(String uid, int page, int count);

    Observable<User> getUserProfile(long uid);

    /**
     * Returns raw objects, so callers must check each element's type.
     */
    Observable<List<Object>> getUserList(String query);

    Observable<WeiboResponse> destroyFollower(long userId);

    /**
     * rn is passed as given, next to count.
     */
    Observable<CardListResponse> getNearbyUsers(double latitude, double longitude, int rn, int count);

    Observable<User> getUserDetail(long uid);

    /**
     * Follows and unfollows uid (the follow buttons of the follow lists).
     */
    Observable<User> follow(long uid);

    Observable<User> unfollow(long uid);

    /**
     * Blocks uid: their posts leave this account's timelines and they may no longer message or
     * comment to it.
     */
    Observable<WeiboResponse> blockUser(long uid);

    /**
     * Lifts every block this account has set.
     */
    Observable<WeiboResponse> unblockAll();

}
