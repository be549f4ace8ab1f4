package com.norvitix.emore.api2;

import b.b.h_2;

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
 * Calls that return h_2 are deferred, while the Sync methods return the body directly and throw
 * IOException.
 */
public interface StatusApi {

    h_2<QueryFavoritesResponse> getFavorites(int page, int count);

    /**
     * Both favorite calls take the same status id and yield the same response type.
     */
    h_2<FavoritesCreateResponse> createFavorite(long id);

    h_2<FavoritesCreateResponse> createFavoriteFromStatus(long id);

    h_2<DeviceResponse> getDevice();

    h_2<QueryStatusResponse> getStatusesAfter(long sinceId, long maxId, int page, int count);

    /**
     * Actions on a single status take the id as a String, but showStatus takes a long.
     */
    h_2<WeiboResponse> deleteStatus(String id);

    h_2<WeiboResponse> setTopStatus(String id);

    h_2<WeiboResponse> cancelTopStatus(String id);

    h_2<Article> getArticle(String id);

    h_2<WeiboResponse> reportStatus(String id);

    h_2<WeiboResponse> hideStatus(String id);

    h_2<HotSearchTagResponse> getHotSearchTag();

    h_2<QueryStatusResponse> getNearbyTimeline(double lat, double lon, int page, int count);

    h_2<Status> showStatus(long id);

    h_2<HotStatusResponse> getHotStatus(long since_id, int tag);

    /**
     * feature filters the user's timeline. The paging window is max_id/since_id together with
     * page/count.
     */
    h_2<QueryStatusResponse> getUserStatuses(long uid, int feature, long max_id, long since_id, int page, int count);

    h_2<QueryStatusResponse> getStatusList(long uid, long max_id, int page, int count);

    h_2<QueryRelayStatusResponse> getRepostStatuses(long id, long max_id, long since_id, int page, int count);

    h_2<VideoUrl> getVideoUrl(String appid);

    /**
     * This overload searches by query text. The three-argument form searches by container id with
     * an explicit page size.
     */
    h_2<QueryStatusResponse> searchStatuses(String q, int page);

    h_2<QueryStatusResponse> searchStatuses(String containerId, int page, int pageSize);

    /**
     * userParams carries extra query values along with the paging arguments.
     */
    h_2<CardListResponse> getCardList(String cardType, int page, int pageSize, Map<String, String> userParams);

    h_2<QueryStatusResponse> getTimelineByKey(String containerId, long max_id, long since_id, int page, int pageSize);

    /**
     * cpt carries captcha fields when the server asks for them. is_pri is an int flag.
     */
    h_2<RelayStatusResponse> relayStatus(String mblogId, long openId, String appId, boolean isReplyOriginal, int is_pri, Cpt cpt);

    /**
     * The boolean b is passed as given.
     */
    h_2<UploadImageResponse> uploadImage(String imageFilePath, boolean b);

    /**
     * subPoi takes a point from AddressApi.getNearbyPois. visible is an int code.
     */
    h_2<Status> publishStatus(boolean isLongText, String postType, List<String> imageUrls, AddressResponse.Pois subPoi, int visible, String appId);

    h_2<HotSearchWordResponse> getHotSearchWords();

    h_2<CardListResponse> getCardList(int page, int count);

    h_2<FragmentResponse> getFragment(String id);

    h_2<CardListResponse> getSearchCardList(String containerId, int tagid, int page,Map<String,String> userParams);

    h_2<AllHotWordResponse> getAllHotWords();

    /**
     * Blocking counterpart of getTimelineByKey, with an extra onlyIdCard argument.
     */
    QueryStatusResponse getTimelineByKeySync(String containerId, long max_id, long since_id, int onlyIdCard, int pageSize) throws IOException;

    h_2<SearchHotTopicResponse> getHotTopics(String q);

    /**
     * Blocking counterpart of getStatusList, using the same arguments.
     */
    QueryStatusResponse getStatusListSync(long uid, long max_id, int page, int count) throws IOException;

    h_2<Status> getStatusByType(int type, long id);

    h_2<QueryStatusResponse> queryStatuses(long sinceId, long maxId, int page, int count);
}
