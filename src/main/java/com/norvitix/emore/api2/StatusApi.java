/*
 * Declares the status operations: timelines, search and hot lists, favorites, posting, reposting
 * and image upload, visibility and pinning, and topic check-ins. Most timeline queries page by
 * sinceId or max_id together with page and count, but the argument order differs between methods.
 * For example, getMentionStatuses takes count before page, while queryStatuses takes page first.
 * Each Sync method mirrors an Observable method with similar arguments.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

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

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Calls that return Observable are deferred, while the Sync methods return the body directly and throw
 * IOException.
 */
public interface StatusApi {

    /**
     * Favorites page by page number and count only, with no id bounds.
     */
    Observable<QueryFavoritesResponse> getFavorites(int page, int count);

    /**
     * Both favorite calls (set and unset) take the same status id and yield the same response type.
     */
    Observable<FavoritesCreateResponse> createFavorite(long id);

    Observable<FavoritesCreateResponse> destroyFavorite(long id);

    Observable<DeviceResponse> getDevice();

    /**
     * Statuses are selected by the sinceId and maxId bounds, then paged by page and count.
     */
    Observable<QueryStatusResponse> getStatusesAfter(long sinceId, long maxId, int page, int count);

    /**
     * Status ids are strings here, while showStatus and the favorite calls take a long.
     */
    Observable<WeiboResponse> deleteStatus(String id);

    Observable<WeiboResponse> setTopStatus(String id);

    Observable<WeiboResponse> cancelTopStatus(String id);

    /**
     * Sets who sees the statuses ids (comma-separated): 1 only oneself, 2 one's friends. The reply
     * holds the statuses as they now are.
     */
    Observable<QueryStatusResponse> setStatusVisible(String ids, int visible);

    Observable<Article> getArticle(String id);

    Observable<WeiboResponse> reportStatus(String id);

    Observable<WeiboResponse> hideStatus(String id);

    Observable<HotSearchTagResponse> getHotSearchTag();

    /**
     * lat and lon give the location. page and count page through the statuses near it.
     */
    Observable<QueryStatusResponse> getNearbyTimeline(double lat, double lon, int page, int count);

    Observable<Status> showStatus(long id);

    /**
     * Pages by since_id alone, within the given tag.
     */
    Observable<HotStatusResponse> getHotStatus(long since_id, int tag);

    /**
     * feature is sent with uid and the max_id and since_id bounds, and page and count page the
     * result.
     */
    Observable<QueryStatusResponse> getUserStatuses(long uid, int feature, long max_id, long since_id, int page, int count);

    Observable<QueryStatusResponse> getStatusList(long uid, long max_id, int page, int count);

    Observable<QueryRelayStatusResponse> getRepostStatuses(long id, long max_id, long since_id, int page, int count);

    Observable<VideoUrl> getVideoUrl(String appid);

    /**
     * Searches by the query text q. The overload below instead loads a container by id with an
     * explicit page size.
     */
    Observable<QueryStatusResponse> searchStatuses(String q, int page);

    Observable<QueryStatusResponse> searchStatuses(String containerId, int page, int pageSize);

    /**
     * userParams carries extra caller-supplied parameters for the card list request.
     */
    Observable<CardListResponse> getCardList(String cardType, int page, int pageSize, Map<String, String> userParams);

    /**
     * containerId picks the timeline, and max_id and since_id bound the page.
     */
    Observable<QueryStatusResponse> getTimelineByKey(String containerId, long max_id, long since_id, int page, int pageSize);

    /**
     * cpt is the same type that CommentApi takes for posting.
     */
    Observable<RelayStatusResponse> relayStatus(String mblogId, long openId, String appId, boolean isReplyOriginal, int is_pri, Cpt cpt);

    Observable<UploadImageResponse> uploadImage(String imageFilePath, boolean b);

    /**
     * imageUrls lists the pictures to attach. subPoi is a place of the kind that
     * AddressApi.getNearbyPois returns.
     */
    Observable<Status> publishStatus(boolean isLongText, String postType, List<String> imageUrls, AddressResponse.Pois subPoi, int visible, String appId);

    Observable<HotSearchWordResponse> getHotSearchWords();

    /**
     * This overload pages by page and count, with no card type or parameters.
     */
    Observable<CardListResponse> getCardList(int page, int count);

    Observable<FragmentResponse> getFragment(String id);

    /**
     * tagid is sent with containerId, and userParams adds extra parameters as in getCardList.
     */
    Observable<CardListResponse> getSearchCardList(String containerId, int tagid, int page,Map<String,String> userParams);

    Observable<AllHotWordResponse> getAllHotWords();

    /**
     * Blocking counterpart of getTimelineByKey. Its fourth value is onlyIdCard, where
     * getTimelineByKey has page.
     */
    QueryStatusResponse getTimelineByKeySync(String containerId, long max_id, long since_id, int onlyIdCard, int pageSize) throws IOException;

    Observable<SearchHotTopicResponse> getHotTopics(String q);

    /**
     * Blocking counterpart of getStatusList, with the same arguments.
     */
    QueryStatusResponse getStatusListSync(long uid, long max_id, int page, int count) throws IOException;

    /**
     * type selects the kind of lookup made for id.
     */
    Observable<Status> getStatusByType(int type, long id);

    Observable<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int page, int count);

    /**
     * The statuses that mention the signed-in user, newest first.
     */
    Observable<QueryStatusResponse> getMentionStatuses(long sinceId, long maxId, int count, int page);

    /**
     * Checks in to a topic, or cancels the check-in, through the address its page's button gives.
     */
    Observable<WeiboResponse> checkIn(String requestUrl);

    /**
     * Takes the same kind of address as checkIn.
     */
    Observable<WeiboResponse> cancelCheckIn(String requestUrl);

    /**
     * Stops following a page, such as a topic's.
     */
    Observable<WeiboResponse> unfollow(String pageId);
}
