/*
 * Declares Retrofit endpoints for direct messages, recent contacts, remarks, short links, uploads,
 * update checks and OAuth tokens, and a factory that turns the interface into a working client.
 * The factory binds a caller-supplied OkHttpClient, a fixed base URL, two converter factories and
 * the RxJava 2 call adapter. Each method therefore returns a cold Observable whose request is sent
 * only when subscribed. Paths with a leading slash resolve from the host root, bare paths resolve
 * against the base URL, and absolute URLs replace it.
 */
package com.norvitix.emore.api;

import io.reactivex.Observable;

import com.norvitix.emore.api.converter.ApiConverterFactory;
import com.norvitix.emore.bean.MessageImage;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.bean.ShortUrlExpandResponse;
import com.norvitix.emore.bean.UpdateInfo;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;
import com.norvitix.emore.database.bean.UploadImageResponse;
import com.norvitix.emore.util.GsonUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public interface DirectMessageApi {
    @FormUrlEncoded
    @POST("/2/direct_messages/destroy_batch.json")
    Observable<WeiboResponse> batchDestroyDirectMessages(@Field("uid") long uid);

    @GET("2/direct_messages/public/messages.json")
    Observable<UserMessageResponse> getPublicMessages(@Query("since_id") long sinceId, @Query("max_id") long maxId, @Query("count") int count, @Query("page") int page);

    @GET("/2/direct_messages/user_list.json")
    Observable<RecentContactResponse> getRecentContacts(@Query("count") int count, @Query("cursor") long cursor);

    @FormUrlEncoded
    @POST("/2/friendships/remark/update.json")
    Observable<WeiboResponse> updateRemark(@Field("uid") long userId, @Field("remark") String remark);

    @GET
    Observable<UpdateInfo> checkUpdate(@Url String url);

    @FormUrlEncoded
    @POST("/2/direct_messages/new.json")
    Observable<DirectMessage> sendDirectMessage(@Field("text") String text, @Field("uid") long uid,@Field("screen_name") String nickName, @Field("fids") String urls);

    /**
     * The absolute URL sends this upload to a separate host; the token, source, from and tuid
     * values go in the query string, and the file is the single multipart part.
     */
    @Multipart
    @POST("https://upload.api.weibo.com/2/mss/upload.json")
    Observable<MessageImage> uploadMessageImage(@Query("access_token")String accessToken, @Query("source")String source,@Query("from")String from,@Query("tuid")long tuid, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("oauth2/access_token")
    Observable<Token> getAccessToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("grant_type") String grantType, @Field("code")String code, @Field("redirect_uri") String direct_uri);

    /**
     * Retrofit repeats the parameter once per list element, so ["a", "b"] becomes
     * url_short=a&url_short=b, and an empty list adds no parameter at all.
     */
    @GET("/2/short_url/expand.json")
    Observable<ShortUrlExpandResponse> expandShortUrls(@Query("url_short") List<String> urls);

    @Multipart
    @POST("2/statuses/upload_pic.json")
    Observable<UploadImageResponse> uploadPicture(@Part MultipartBody.Part file);

    @GET("https://upload.api.weibo.com/2/mss/meta_query.json")
    Observable<MessageAttachInfo> queryAttachInfo(@Query("fid") long fid);

    class DirectMessageApiFactory {

        public static DirectMessageApi createService(OkHttpClient client) {

            // Retrofit asks converter factories in the order they were added and uses the first
            // that returns a converter, so Gson is consulted here before ApiConverterFactory.
            Retrofit restAdapter = new Retrofit.Builder()
                    .baseUrl("https://api.weibo.com/")
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                    .addConverterFactory(new ApiConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            return restAdapter.create(DirectMessageApi.class);
        }
    }

}
