/*
 * Declares Retrofit endpoints for groups, friendships, timelines, comments, likes, favorites,
 * search, card pages, places, login and user profiles, and a nested factory that binds them to a
 * caller-supplied OkHttpClient and a fixed base URL. Calling a method on the returned proxy builds
 * a request from its annotations and arguments. Most methods return an RxJava 2 Observable that
 * sends the request when subscribed. loginCall, getFriendsTimelineCall and getGroupTimelineCall
 * return a Retrofit Call for execute() or enqueue() instead. Several paths are declared more than
 * once with different parameters or response types, so the method chosen decides both.
 */
package com.norvitix.emore.api;

import io.reactivex.Observable;

import com.norvitix.emore.api.converter.ApiConverterFactory;
import com.norvitix.emore.bean.Article;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.bean.GroupAboutUserResponse;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.AddMemberToGroupResponse;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.bean.response.AllHotWordResponse;
import com.norvitix.emore.bean.response.AttitudeResponse;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.CheckCommentAllowedResponse;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.DeviceResponse;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.response.FavoritesCreateResponse;
import com.norvitix.emore.bean.response.FloorCommentResponse;
import com.norvitix.emore.bean.response.FragmentResponse;
import com.norvitix.emore.bean.response.FriendshipResponse;
import com.norvitix.emore.bean.response.HotSearchTagResponse;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.bean.response.HotStatusResponse;
import com.norvitix.emore.bean.response.QueryFavoritesResponse;
import com.norvitix.emore.bean.response.QueryRelayStatusResponse;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.response.RelayStatusResponse;
import com.norvitix.emore.bean.response.SearchHotTopicResponse;
import com.norvitix.emore.bean.response.StatusAttitudesResponse;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.VideoUrl;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.util.GsonUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public interface WeiboCnApi {
    /**
     * Same path as getGroupAboutUser; the server sees only the query string, so the response class
     * declared on the chosen method decides how the body is parsed.
     */
    @GET("/2/groups")
    Observable<GroupResponse> getGroups();

    @GET("/2/groups")
    Observable<GroupAboutUserResponse> getGroupAboutUser(@Query("v_f") int v_f, @Query("fuid") long fuid);

    /**
     * Paths without a leading slash resolve against the base URL; because that URL has only a root
     * path, they reach the same address as the slash form.
     */
    @GET("2/groups/members")
    Observable<FriendshipResponse> getGroupMembers(@Query("list_id") String list_id, @Query("page") long page, @Query("count") int count);

    @FormUrlEncoded
    @POST("2/friendships/create")
    Observable<User> createFriendship(@Field("uid") long uid);

    @POST("2/friendships/destroy")
    @FormUrlEncoded
    Observable<User> destroyFriendship(@Field("uid") long uid);

    /**
     * Named queries come first, then every entry of params, each URL-encoded; Retrofit throws if
     * the map, a key or a value is null.
     */
    @GET("/2/page")
    Observable<CardListResponse> getPage(@Query("containerid") String containerid, @Query("page") int page, @Query("count") int count, @QueryMap Map<String, String> params);

    /**
     * Shares the path with getPage but sends only containerid and parses the body as
     * AllHotWordResponse.
     */
    @GET("/2/page")
    Observable<AllHotWordResponse> getAllHotWords(@Query("containerid") String containerid);

    /**
     * All four values are form-encoded in the body; a null String field is left out rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("/2/groups/update_lists")
    Observable<AddMemberToGroupResponse> updateGroupLists(@Field("uid") long uid, @Field("add_list_ids") String add_list_ids, @Field("add_list_names") String add_list_names, @Field("del_list_ids") String del_list_ids);

    /**
     * list_id is boxed, so passing null drops that field entirely instead of sending a number.
     */
    @FormUrlEncoded
    @POST("/2/groups/update")
    Observable<Group> updateGroup(@Field("list_id") Long list_id, @Field("name") String name, @Field("description") String description);

    @GET("2/statuses/user_timeline")
    Observable<QueryStatusResponse> getUserTimeline(@Query("uid") long uid, @Query("feature") int feature, @Query("since_id") long sinceId, @Query("max_id") long maxId, @Query("count") int count, @Query("page") int page);

    /**
     * Twelve query parameters; only anchor_id is boxed, so it alone can be omitted by passing
     * null, while every int and long is always sent, even as 0.
     */
    @GET("/2/comments/build_comments")
    Observable<FloorCommentResponse> buildFloorComments(@Query("id") long id, @Query("anchor_id") Long anchor_id, @Query("since_id") long since_id, @Query("since_id_type") int since_id_type, @Query("max_id") long max_id, @Query("max_id_type") int max_id_type, @Query("count") int count, @Query("page") int page, @Query("fetch_level") int fetch_level, @Query("is_show_bulletin") int is_show_bulletin, @Query("v_p") int v_p, @Query("flow") int flow);

    /**
     * Repost, comment and mention listings share since_id, max_id, count and page paging;
     * showComments adds v_p after page.
     */
    @GET("2/statuses/repost_timeline")
    Observable<QueryRelayStatusResponse> getRepostTimeline(@Query("id") long id, @Query("since_id") long sinceId, @Query("max_id") long maxId, @Query("count") int count, @Query("page") int page);

    @GET("2/comments/show")
    Observable<QueryStatusCommentResponse> showComments(@Query("id") long id, @Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page") int page, @Query("v_p") int v_p);

    @GET("/2/comments/hot_timeline")
    Observable<QueryStatusCommentResponse> getHotCommentTimeline(@Query("id") long id, @Query("count") int count, @Query("page") int page);

    @GET("2/statuses/mentions")
    Observable<QueryStatusResponse> getStatusMentions(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page") int page);

    @GET("/2/direct_messages/conversation")
    Observable<UserMessageResponse> getConversation(@Query("uid") long uid, @Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page") int page);

    @GET("/2/!/statuses/get_ssig_url")
    Observable<VideoUrl> getVideoUrl(@Query("url") String url);

    /**
     * The element type is left as Object, so callers must check and cast each element themselves.
     */
    @GET("/2/page/get_search_suggest")
    Observable<List<Object>> getSearchSuggest(@Query("page_id") String pageId, @Query("count") int count);

    /**
     * Same path as getSearchSuggest, but no count parameter is sent.
     */
    @GET("/2/page/get_search_suggest")
    Observable<List<Object>> getSearchSuggestByPage(@Query("page_id") String pageId);

    /**
     * Same shape as getPage on the cardlist path: containerid, page and count first, then each
     * params entry appended as its own query parameter.
     */
    @GET("/2/cardlist")
    Observable<CardListResponse> getCardList(@Query("containerid") String containerid, @Query("page") int page, @Query("count") int count, @QueryMap Map<String, String> params);

    @GET("/2/search/users")
    Observable<FriendshipResponse> searchUsers(@Query("q") String q, @Query("count") int count, @Query("page") int page);

    @GET("/2/search/statuses")
    Observable<QueryStatusResponse> searchStatuses(@Query("q") String q, @Query("count") int count, @Query("page") int page);

    /**
     * Both favorite calls send the id as a form field and parse into FavoritesCreateResponse.
     */
    @FormUrlEncoded
    @POST("2/favorites/create")
    Observable<FavoritesCreateResponse>  createFavorite(@Field("id") long id);

    @FormUrlEncoded
    @POST("2/favorites/destroy")
    Observable<FavoritesCreateResponse>  destroyFavorite(@Field("id") long id);

    @FormUrlEncoded
    @POST("2/comments/reply")
    Observable<Comment> replyComment(@Field("cid") long cid, @Field("id") long id, @Field("comment") String comment, @FieldMap Map<String, String> urlMap, @QueryMap Map<String, String> bodyMap);

    /**
     * Same map placement as replyComment: urlMap lands in the body and bodyMap in the query
     * string; is_comment is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("2/statuses/repost")
    Observable<RelayStatusResponse> repostStatus(@Field("id") long id, @Field("status") String status, @Field("is_comment") int is_comment, @FieldMap Map<String, String> urlMap, @QueryMap Map<String, String> bodyMap);

    @FormUrlEncoded
    @POST("2/comments/destroy")
    Observable<Comment> destroyComment(@Field("cid") long cid);

    @GET("/2/comments/allowed")
    Observable<CheckCommentAllowedResponse> checkCommentAllowed(@Query("id") long id);

    /**
     * Same map placement as replyComment; rt is a primitive int, so it is always present.
     */
    @FormUrlEncoded
    @POST("/2/comments/create")
    Observable<Comment> createComment(@Field("comment") String comment, @Field("id") long id, @Field("rt") int rt, @FieldMap Map<String, String> urlMap, @QueryMap Map<String, String> bodyMap);

    @GET("2/comments/mentions")
    Observable<QueryStatusCommentResponse> getCommentMentions(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page") int page);

    @GET("/2/like/show")
    Observable<StatusAttitudesResponse> getStatusAttitudes(@Query("id") long id, @Query("page") int page, @Query("count") int count);

    /**
     * Two like APIs coexist: updateLike and destroyLike take object_type and object_id, while
     * setLike and cancelLike take attitude and id.
     */
    @FormUrlEncoded
    @POST("/2/like/update")
    Observable<Attitude> updateLike(@Field("object_type") String object_type, @Field("object_id") long object_id);

    @FormUrlEncoded
    @POST("/2/like/set_like")
    Observable<Attitude> setLike(@Field("attitude") String attitude, @Field("id") long id);

    @FormUrlEncoded
    @POST("/2/like/cancel_like")
    Observable<WeiboResponse> cancelLike(@Field("attitude") String attitude, @Field("id") long id);

    @POST("/2/like/destroy")
    @FormUrlEncoded
    Observable<WeiboResponse> destroyLike(@Field("object_type") String object_type, @Field("object_id") long  object_id);

    @FormUrlEncoded
    @POST("/2/remind/set_count")
    Observable<WeiboResponse> setRemindCount(@Field("type") String type, @Field("value") int value);

    /**
     * Both flags are ints sent as numbers, and paging combines since_id, max_id, page and count.
     */
    @GET("/2/like/to_me")
    Observable<AttitudeResponse> getLikesToMe(@Query("with_common_attitude") int with_common_attitude, @Query("with_comment") int with_comment, @Query("since_id") long since_id, @Query("max_id") long max_id,
                                       @Query("page") int page, @Query("count") int count);

    @GET("/2/favorites")
    Observable<QueryFavoritesResponse> getFavorites(@Query("page") int page, @Query("count") int count);

    /**
     * nettype is a String, so null leaves it out of the query, while all_users, sort, timestamp
     * and uid are always sent.
     */
    @GET("/2/friendships/dynamic")
    Observable<DynamicFriendResponse> getDynamicFriends(@Query("all_users") int all_users, @Query("sort") int sort, @Query("timestamp") long timestamp,
                                                 @Query("nettype") String nettype, @Query("uid") long uid);

    @GET("/2/statuses/show")
    Observable<Status> showStatus(@Query("id") long id, @Query("isGetLongText") int isGetLongText);

    @FormUrlEncoded
    @POST("2/statuses/send")
    Observable<Status> sendStatus(@Field("content") String content, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("2/statuses/destroy")
    Observable<Status> destroyStatus(@Field("id") long id);

    /**
     * This request is multipart, not form-encoded: mid becomes a part named mid, and its body
     * comes from the registered request body converters.
     */
    @Multipart
    @POST("/2/users/set_top_status")
    Observable<WeiboResponse> setTopStatus(@Part("mid") String mid);

    @Multipart
    @POST("/2/users/cancel_top_status")
    Observable<WeiboResponse> cancelTopStatus(@Part("mid") String mid);

    /**
     * Same path and field map as loginCall; the body is parsed as WeiCoLoginResponse either way.
     */
    @FormUrlEncoded
    @POST("/2/account/login")
    Observable<WeiCoLoginResponse> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/2/account/login")
    Call<WeiCoLoginResponse> loginCall(@FieldMap Map<String, String> params);

    @GET("/2/remind/unread_count")
    Observable<UnReadMessage> getUnreadCount(@Query("uid") long uid, @Query("with_comment_attitude") int with_comment_attitude);

    /**
     * advance_enable is a boolean and is sent as the text true or false.
     */
    @GET("2/statuses/friends_timeline")
    Observable<QueryStatusResponse> getFriendsTimeline(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page")int page, @Query("feature") int feature, @Query("advance_enable") boolean advance_enable);

    @GET("2/statuses/friends_timeline")
    Call<QueryStatusResponse> getFriendsTimelineCall(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page")int page, @Query("feature") int feature, @Query("advance_enable") boolean advance_enable);

    /**
     * refresh is a String, so null removes it from the query while the four numeric parameters
     * stay present.
     */
    @GET("/2/statuses/unread_friends_timeline")
    Observable<QueryStatusResponse> getUnreadFriendsTimeline(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page")int page, @Query("refresh") String refresh);

    @GET("2/comments/to_me")
    Observable<QueryStatusCommentResponse> getCommentsToMe(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page")int page);

    @GET("2/comments/by_me")
    Observable<QueryStatusCommentResponse> getCommentsByMe(@Query("since_id") long sinceId, @Query("max_id") long max_id, @Query("count") int count, @Query("page")int page);

    /**
     * Three methods share the cardlist path; the response class declared on each decides how its
     * body is parsed.
     */
    @GET("/2/cardlist")
    Observable<HotSearchWordResponse> getSearchCardList(@Query("containerid") String containerid);

    @GET("/2/cardlist")
    Observable<HotSearchTagResponse> getHotSearchTag(@Query("containerid") String containerid, @Query("uicode") String uicode);

    @GET("/2/suggestions/interest_page")
    Observable<SearchHotTopicResponse> getSuggestionTopics(@Query("keyword") String keyword);

    // refresh_type is sent twice
    @GET("/2/statuses/unread_hot_timeline")
    Observable<HotStatusResponse> getUnreadHotTimeline(@Query("group_id") String group_id, @Query("containerid") String containerid, @Query("is_new_photo") int is_new_photo,
                                                @Query("refresh_type") int refresh_type1, @Query("uid") long uid, @Query("refresh_type") int refresh_type2);

    /**
     * All four values are Strings, so any left null is omitted from the query.
     */
    @GET("/2/account/login_smsverify")
    Observable<WeiboResponse> loginSmsVerify(@Query("phone") String phone, @Query("code") String code, @Query("retcode") String retcode, @Query("c") String c);

    /**
     * Paging mirrors the friends timeline; getGroupTimelineCall repeats this declaration with a
     * Call return type.
     */
    @GET("/2/groups/timeline")
    Observable<QueryStatusResponse> getGroupTimeline(@Query("list_id") String list_id, @Query("since_id") long since_id, @Query("max_id")long max_id, @Query("count") int count, @Query("page") int page);

    @GET("/2/groups/timeline")
    Call<QueryStatusResponse> getGroupTimelineCall(@Query("list_id") String list_id, @Query("since_id") long since_id, @Query("max_id")long max_id, @Query("count") int count, @Query("page") int page);

    /**
     * createGroup posts only the name and parses the created Group; destroyGroup's parameter is
     * named name but is sent as the list_id field.
     */
    @POST("/2/groups/create")
    @FormUrlEncoded
    Observable<Group> createGroup(@Field("name") String name);

    @POST("/2/groups/destroy")
    @FormUrlEncoded
    Observable<WeiboResponse> destroyGroup(@Field("list_id") long name);

    @GET("/2/groups/allgroups")
    Observable<AllGroupResponse> getAllGroups();

    /**
     * Parameter order differs between the place calls: this one takes longitude then latitude,
     * getNearbyPois takes latitude then longitude, so arguments must follow each signature.
     */
    @GET("/2/place/nearby_timeline")
    Observable<QueryStatusResponse> getNearbyTimeline(@Query("long") double longitude, @Query("lat")double latitude, @Query("count") int count, @Query("page") int page);

    /**
     * The fixed i=1 query lives in the path string, and Retrofit keeps such static queries
     * alongside any dynamic ones.
     */
    @GET("/2/account/getcookie?i=1")
    Observable<Cookie> getCookie();

    @GET("/2/place/nearby_pois")
    Observable<AddressResponse> getNearbyPois(@Query("lat") double latitude, @Query("long")double longitude, @Query("page") int page, @Query("count") int count);

    /**
     * Two methods share users/show, one keyed by screen_name and one by uid; only the chosen
     * parameter is sent.
     */
    @GET("2/users/show")
    Observable<User> getUserByScreenName(@Query("screen_name") String name);

    @GET("2/users/show")
    Observable<User> getUserById(@Query("uid") long uid);

    @FormUrlEncoded
    @POST("/2/users/update")
    Observable<User> updateUser(@Field("screen_name") String name, @Field("gender") String gender, @Field("description") String desc);

    @FormUrlEncoded
    @POST("/2/friendships/followers_destroy")
    Observable<User> destroyFollower(@Field("uid") long id);

    /**
     * avatar must be a fully built MultipartBody.Part, since the annotation gives no part name of
     * its own.
     */
    @Multipart
    @POST("/2/account/avatar_upload")
    Observable<User> uploadAvatar(@Part MultipartBody.Part avatar);

    @GET("/2/device/get")
    Observable<DeviceResponse> getDevice();

    /**
     * All four fields are primitives, so each is always present in the form body.
     */
    @FormUrlEncoded
    @POST("/2/!/blocks/filters/update")
    Observable<WeiboResponse> updateBlockFilter(@Field("uid") long uid, @Field("interact")int interact, @Field("status")int status, @Field("follow") long follow);

    @GET("/2/captcha/get")
    Observable<Cpt> getCaptcha();

    /**
     * Every params entry becomes its own form field; Retrofit rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST("/2/!/blocks/filters/deleteAll")
    Observable<WeiboResponse> destroyAllBlockFilters(@FieldMap Map<String, String> params);

    /**
     * Page follow and unfollow use GET with the id in the query string, unlike createFriendship,
     * which posts a uid form field.
     */
    @GET("/2/friendships_pages/create")
    Observable<WeiboResponse> createFriendshipPage(@Query("id") String id);

    @GET("/2/friendships_pages/destroy")
    Observable<WeiboResponse> destroyFriendshipPage(@Query("id") String id);

    @GET("/2/page/button")
    Observable<WeiboResponse> getButton(@Query("request_url") String url);

    @GET("/2/page/get_fragment")
    Observable<FragmentResponse> getFragment(@Query("containerid") String containerid);

    /**
     * ids is a single String sent as is, so the caller builds its full value.
     */
    @GET("/2/statuses/modify_visible")
    Observable<QueryStatusResponse> modifyVisible(@Query("ids") String ids, @Query("visible") int visible);

    @GET("/2/statuses/article_show")
    Observable<Article> getArticle(@Query("object_id") String object_id);

    class WeiboCnApiFactory {

        public static WeiboCnApi createService(OkHttpClient client) {
            // ApiConverterFactory is added before Gson, so Retrofit offers it each type first and
            // falls back to Gson only when it returns no converter.
            Retrofit restAdapter = new Retrofit.Builder()
                    .baseUrl("https://api.weibo.cn/")
                    .addConverterFactory(new ApiConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            // create returns a proxy that implements each annotated method; Retrofit checks a
            // method's annotations when that method is first used, so a bad declaration fails at
            // call time.
            return restAdapter.create(WeiboCnApi.class);
        }
    }

}
