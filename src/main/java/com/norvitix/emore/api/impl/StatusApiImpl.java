/*
 * Implements StatusApi over two service interfaces. Timelines, favorites, status actions, search,
 * discover lists and publishing go to WeiboCnApi, while picture upload uses DirectMessageApi. Most
 * methods return the service's Observable unchanged; a few reorder arguments, fill in fixed values
 * such as a page size of 20 or a long-text flag of 1, or build form maps through ApiImpls.
 * publishStatus and relayStatus take the ids of pictures uploaded before them. The two Sync
 * methods run their request on the calling thread.
 */
package com.norvitix.emore.api.impl;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.Article;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.bean.response.AllHotWordResponse;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.DeviceResponse;
import com.norvitix.emore.bean.response.FavoritesCreateResponse;
import com.norvitix.emore.bean.response.FragmentResponse;
import com.norvitix.emore.bean.response.HotSearchTagResponse;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.bean.response.HotStatusResponse;
import com.norvitix.emore.bean.response.QueryFavoritesResponse;
import com.norvitix.emore.bean.response.QueryRelayStatusResponse;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.response.RelayStatusResponse;
import com.norvitix.emore.bean.response.SearchHotTopicResponse;
import com.norvitix.emore.bean.response.VideoUrl;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.UploadImageResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Forwards to WeiboCnApi, and uploads pictures through DirectMessageApi. Paging arguments go on
 * in their order, as in the other implementations: the callers give since, max, count and page
 * whatever the parameter names say. Calls for which the service's interfaces declare no endpoint
 * end in an error.
 */
public class StatusApiImpl implements StatusApi {

    /**
     * The containers of the service's hot lists (hot words, all hot words, hot topics, hot
     * statuses): the code does not hold their ids, so these names stand in for them.
     */
    static final String HOT_WORDS = "discover_hot_words";
    /**
     * Read here by getAllHotWords; HOT_WORDS serves both getHotSearchTag and getHotSearchWords.
     */
    static final String ALL_HOT_WORDS = "discover_all_hot_words";
    static final String HOT_TOPICS = "discover_hot_topics";
    static final String HOT_STATUSES = "discover_hot_statuses";

    /**
     * Carries every call except picture upload.
     */
    private final WeiboCnApi api;
    /**
     * Used in this class only by uploadImage.
     */
    private final DirectMessageApi directMessageApi;

    public StatusApiImpl(WeiboCnApi api, DirectMessageApi directMessageApi) {
        this.api = api;
        this.directMessageApi = directMessageApi;
    }

    @Override
    public Observable<QueryFavoritesResponse> getFavorites(int page, int count) {
        return api.getFavorites(page, count);
    }

    @Override
    public Observable<FavoritesCreateResponse> createFavorite(long id) {
        return api.createFavorite(id);
    }

    @Override
    public Observable<FavoritesCreateResponse> destroyFavorite(long id) {
        return api.destroyFavorite(id);
    }

    @Override
    public Observable<DeviceResponse> getDevice() {
        return api.getDevice();
    }

    @Override
    public Observable<QueryStatusResponse> getStatusesAfter(long sinceId, long maxId, int page, int count) {
        // The fifth argument is passed as null; since, max, page and count go on in the caller's
        // order.
        return api.getUnreadFriendsTimeline(sinceId, maxId, page, count, null);
    }

    @Override
    public Observable<WeiboResponse> deleteStatus(String id) {
        // The id must be a decimal long: a non-numeric string throws NumberFormatException here,
        // before any Observable exists. ApiImpls.toResponse then drops the reply's content and
        // emits a fresh WeiboResponse, so callers learn only of success or the error.
        return ApiImpls.toResponse(api.destroyStatus(Long.parseLong(id)));
    }

    @Override
    public Observable<WeiboResponse> setTopStatus(String id) {
        return api.setTopStatus(id);
    }

    @Override
    public Observable<WeiboResponse> cancelTopStatus(String id) {
        return api.cancelTopStatus(id);
    }

    @Override
    public Observable<QueryStatusResponse> setStatusVisible(String ids, int visible) {
        return api.modifyVisible(ids, visible);
    }

    @Override
    public Observable<Article> getArticle(String id) {
        return api.getArticle(id);
    }

    @Override
    public Observable<WeiboResponse> reportStatus(String id) {
        // Fails through the Observable's error channel with UnsupportedOperationException rather
        // than throwing, so subscribers handle it like a failed request; hideStatus does the same.
        return ApiImpls.noEndpoint("reportStatus");
    }

    @Override
    public Observable<WeiboResponse> hideStatus(String id) {
        return ApiImpls.noEndpoint("hideStatus");
    }

    @Override
    public Observable<HotSearchTagResponse> getHotSearchTag() {
        // Uses the hot-words container, with the fixed "search_tag" as the second argument.
        return api.getHotSearchTag(HOT_WORDS, "search_tag");
    }

    @Override
    public Observable<QueryStatusResponse> getNearbyTimeline(double lat, double lon, int page, int count) {
        // Latitude and longitude change places here, and count comes before page: a call with
        // (31.2, 121.5, 1, 20) becomes getNearbyTimeline(121.5, 31.2, 20, 1).
        return api.getNearbyTimeline(lon, lat, count, page);
    }

    /**
     * The long text of the status comes with it.
     */
    @Override
    public Observable<Status> showStatus(long id) {
        // 1 is the long-text flag; getStatusByType passes its own type in this place.
        return api.showStatus(id, 1);
    }

    /**
     * The hot statuses shown to the user since_id; tag goes as the refresh type.
     */
    @Override
    public Observable<HotStatusResponse> getHotStatus(long since_id, int tag) {
        // tag is sent twice, in the fourth and sixth places, with an empty first argument and 0 as
        // the third.
        return api.getUnreadHotTimeline("", HOT_STATUSES, 0, tag, since_id, tag);
    }

    @Override
    public Observable<QueryStatusResponse> getUserStatuses(long uid, int feature, long max_id, long since_id, int page, int count) {
        // Reordered: feature follows uid, then since comes before max and count before page.
        return api.getUserTimeline(uid, feature, since_id, max_id, count, page);
    }

    @Override
    public Observable<QueryStatusResponse> getStatusList(long uid, long max_id, int page, int count) {
        // Reads the friends timeline from since 0, with the trailing 0 and false fixed;
        // getStatusListSync makes the same request synchronously.
        return api.getFriendsTimeline(0, max_id, page, count, 0, false);
    }

    @Override
    public Observable<QueryRelayStatusResponse> getRepostStatuses(long id, long max_id, long since_id, int page, int count) {
        return api.getRepostTimeline(id, max_id, since_id, page, count);
    }

    @Override
    public Observable<VideoUrl> getVideoUrl(String appid) {
        return api.getVideoUrl(appid);
    }

    @Override
    public Observable<QueryStatusResponse> searchStatuses(String q, int page) {
        // Uses a fixed page size of 20; the three-argument overload passes its pageSize in the
        // same place.
        return api.searchStatuses(q, 20, page);
    }

    @Override
    public Observable<QueryStatusResponse> searchStatuses(String containerId, int page, int pageSize) {
        return api.searchStatuses(containerId, pageSize, page);
    }

    @Override
    public Observable<CardListResponse> getCardList(String cardType, int page, int pageSize, Map<String, String> userParams) {
        // A null userParams becomes an empty map, so the service interface never receives null
        // extra fields.
        return api.getCardList(cardType, page, pageSize, ApiImpls.orEmpty(userParams));
    }

    @Override
    public Observable<QueryStatusResponse> getTimelineByKey(String containerId, long max_id, long since_id, int page, int pageSize) {
        return api.getGroupTimeline(containerId, max_id, since_id, page, pageSize);
    }

    /**
     * Reposts the status id with text; fid attaches one uploaded picture, and isComment also
     * comments on the status.
     */
    @Override
    public Observable<RelayStatusResponse> relayStatus(String text, long id, String fid, boolean isComment, int is_pri, Cpt cpt) {
        // isComment becomes 1 or 0. Without fid or cpt the helper maps are empty, so only id, text
        // and the flag are sent; with fid "abc" the media field holds a single entry of type
        // "pic".
        return api.repostStatus(id, text, isComment ? 1 : 0, ApiImpls.media(fid), ApiImpls.cpt(cpt));
    }

    @Override
    public Observable<UploadImageResponse> uploadImage(String imageFilePath, boolean b) {
        File file = new File(imageFilePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("pic", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return directMessageApi.uploadPicture(part);
    }

    /**
     * Sends the text with the uploaded pictures (their ids), who may see it and the place.
     */
    @Override
    public Observable<Status> publishStatus(boolean isLongText, String postType, List<String> imageUrls, AddressResponse.Pois subPoi, int visible, String appId) {
        Map<String, String> params = new HashMap<>();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // Picture ids are joined by commas, so ["a1","b2"] gives "a1,b2"; with no ids the
            // field is left out.
            params.put("pic_id", TextUtils.join(",", imageUrls));
        }
        // visible is always sent, as its decimal string.
        params.put("visible", String.valueOf(visible));
        if (subPoi != null) {
            // The place fields are sent only when a place is given; its lon goes under the key
            // "long".
            params.put("poiid", subPoi.poiid);
            params.put("poi_title", subPoi.title);
            params.put("lat", subPoi.lat);
            params.put("long", subPoi.lon);
        }
        return api.sendStatus(postType, params);
    }

    @Override
    public Observable<HotSearchWordResponse> getHotSearchWords() {
        return api.getSearchCardList(HOT_WORDS);
    }

    /**
     * The hot topics.
     */
    @Override
    public Observable<CardListResponse> getCardList(int page, int count) {
        // orEmpty(null) supplies an empty map, so the hot-topics list is requested with no extra
        // fields.
        return api.getCardList(HOT_TOPICS, page, count, ApiImpls.orEmpty(null));
    }

    @Override
    public Observable<FragmentResponse> getFragment(String id) {
        return api.getFragment(id);
    }

    @Override
    public Observable<CardListResponse> getSearchCardList(String containerId, int tagid, int page, Map<String, String> userParams) {
        return api.getCardList(containerId, tagid, page, ApiImpls.orEmpty(userParams));
    }

    @Override
    public Observable<AllHotWordResponse> getAllHotWords() {
        return api.getAllHotWords(ALL_HOT_WORDS);
    }

    /**
     * The buttons of a topic's page carry the address that checks in or cancels the check-in.
     */
    @Override
    public Observable<WeiboResponse> checkIn(String requestUrl) {
        return api.getButton(requestUrl);
    }

    @Override
    public Observable<WeiboResponse> cancelCheckIn(String requestUrl) {
        // Makes the same request as checkIn; which action is taken comes only from requestUrl.
        return api.getButton(requestUrl);
    }

    @Override
    public Observable<WeiboResponse> unfollow(String pageId) {
        return api.destroyFriendshipPage(pageId);
    }

    @Override
    public QueryStatusResponse getTimelineByKeySync(String containerId, long max_id, long since_id, int onlyIdCard, int pageSize) throws IOException {
        // execute() blocks the calling thread and throws IOException on a network failure; body()
        // is null when the server answers with a non-2xx status.
        return api.getGroupTimelineCall(containerId, max_id, since_id, onlyIdCard, pageSize).execute().body();
    }

    @Override
    public Observable<SearchHotTopicResponse> getHotTopics(String q) {
        return api.getSuggestionTopics(q);
    }

    @Override
    public QueryStatusResponse getStatusListSync(long uid, long max_id, int page, int count) throws IOException {
        // Follows the same blocking pattern as getTimelineByKeySync, for the friends timeline from
        // since 0.
        return api.getFriendsTimelineCall(0, max_id, page, count, 0, false).execute().body();
    }

    /**
     * type is passed as isGetLongText.
     */
    @Override
    public Observable<Status> getStatusByType(int type, long id) {
        return api.showStatus(id, type);
    }

    @Override
    public Observable<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int page, int count) {
        // Unlike getStatusList, this sends the caller's sinceId.
        return api.getFriendsTimeline(sinceId, maxId, page, count, 0, false);
    }

    @Override
    public Observable<QueryStatusResponse> getMentionStatuses(long sinceId, long maxId, int count, int page) {
        // Count comes before page, in the caller's order.
        return api.getStatusMentions(sinceId, maxId, count, page);
    }
}
