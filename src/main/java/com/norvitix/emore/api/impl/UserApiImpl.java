/*
 * Implements UserApi by passing each call to WeiboCnApi, except updateRemark, which goes to
 * DirectMessageApi. Several lookups (getUserById, both getUserInfo overloads, getUserProfile and
 * getUserDetail) all end at the same getUserById endpoint, so they return the same data. The class
 * keeps no state beyond the two services handed to the constructor, so its methods can be called
 * in any order.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.response.FriendshipResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards to WeiboCnApi, and remarks to DirectMessageApi. Calls for which the service's
 * interfaces declare no endpoint end in an error.
 */
public class UserApiImpl implements UserApi {

    private final WeiboCnApi api;
    private final DirectMessageApi directMessageApi;

    /**
     * Both services are kept as given and used for every call; neither is checked for null here.
     */
    public UserApiImpl(WeiboCnApi api, DirectMessageApi directMessageApi) {
        this.api = api;
        this.directMessageApi = directMessageApi;
    }

    @Override
    public Observable<CardListResponse> getUserCards(int type, int value) {
        // The Observable comes straight from ApiImpls.noEndpoint, named after this method; no
        // request is made.
        return ApiImpls.noEndpoint("getUserCards");
    }

    @Override
    public Observable<User> getUserById(long uid) {
        return api.getUserById(uid);
    }

    @Override
    public Observable<User> getUserByScreenName(String screenName) {
        return api.getUserByScreenName(screenName);
    }

    /**
     * The arguments go on in their order.
     */
    @Override
    public Observable<DynamicFriendResponse> getDynamicFriends(int page, int count, long uid, String cursor, long sinceId) {
        return api.getDynamicFriends(page, count, uid, cursor, sinceId);
    }

    @Override
    public Observable<WeiboResponse> updateRemark(long uid, String remark) {
        return directMessageApi.updateRemark(uid, remark);
    }

    @Override
    public Observable<FriendshipResponse> getFriendships(String screen_name, int page, int count) {
        return ApiImpls.noEndpoint("getFriendships");
    }

    /**
     * Name, gender and description; a null one is left as it is.
     */
    @Override
    public Observable<User> updateUser(String in, String oper, String id) {
        return api.updateUser(in, oper, id);
    }

    @Override
    public Observable<WeiboResponse> updateProfile(Map<String, String> params) {
        return ApiImpls.noEndpoint("updateProfile");
    }

    @Override
    public Observable<User> getUserInfo(long uid) {
        // The same endpoint as getUserById, so the numeric overload and getUserById return the
        // same data.
        return api.getUserById(uid);
    }

    @Override
    public Observable<User> getUserInfo(String userId) {
        // Long.parseLong runs before any Observable exists. A null or non-numeric userId, such as
        // "abc", throws NumberFormatException to the caller at once instead of arriving in
        // onError.
        return api.getUserById(Long.parseLong(userId));
    }

    @Override
    public Observable<FriendshipResponse> getFollowers(String uid, int page, int count) {
        return ApiImpls.noEndpoint("getFollowers");
    }

    @Override
    public Observable<User> getUserProfile(long uid) {
        return api.getUserById(uid);
    }

    @Override
    public Observable<List<Object>> getUserList(String query) {
        // The query goes to the search-suggestion endpoint, so the list holds whatever suggestions
        // it returns, untyped.
        return api.getSearchSuggestByPage(query);
    }

    @Override
    public Observable<WeiboResponse> destroyFollower(long userId) {
        // The result of destroyFollower goes through ApiImpls.toResponse so that it fits this
        // method's WeiboResponse return type.
        return ApiImpls.toResponse(api.destroyFollower(userId));
    }

    /**
     * The users near the place, page rn; the code does not hold the id of the service's list of
     * them, so a name stands in for it.
     */
    @Override
    public Observable<CardListResponse> getNearbyUsers(double latitude, double longitude, int rn, int count) {
        // The capacity of 2 matches the two entries. String.valueOf turns each coordinate into its
        // decimal text; a latitude of 31.2 is sent as "31.2".
        Map<String, String> place = new HashMap<>(2);
        place.put("lat", String.valueOf(latitude));
        place.put("long", String.valueOf(longitude));
        return api.getCardList("discover_nearby_people", rn, count, place);
    }

    @Override
    public Observable<User> getUserDetail(long uid) {
        return api.getUserById(uid);
    }

    @Override
    public Observable<User> follow(long uid) {
        return api.createFriendship(uid);
    }

    @Override
    public Observable<User> unfollow(long uid) {
        return api.destroyFriendship(uid);
    }

    @Override
    public Observable<WeiboResponse> blockUser(long uid) {
        // Only uid varies; the three other arguments are the same on every call.
        return api.updateBlockFilter(uid, 1, 1, 0);
    }

    @Override
    public Observable<WeiboResponse> unblockAll() {
        // An empty map, so the request carries no extra parameters.
        return api.destroyAllBlockFilters(new HashMap<String, String>());
    }
}
