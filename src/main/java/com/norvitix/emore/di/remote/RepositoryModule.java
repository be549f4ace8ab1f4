/*
 * Creates each API interface's implementation from a WeiboCnApi and a DirectMessageApi. Every
 * provider takes both services in the same parameter order, but each implementation receives only
 * the services its constructor lists. Nothing is cached, so each call returns a new instance.
 */
package com.norvitix.emore.di.remote;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api.impl.AddressApiImpl;
import com.norvitix.emore.api.impl.AttitudeApiImpl;
import com.norvitix.emore.api.impl.CommentApiImpl;
import com.norvitix.emore.api.impl.GroupApiImpl;
import com.norvitix.emore.api.impl.LoginApiImpl;
import com.norvitix.emore.api.impl.MessageApiImpl;
import com.norvitix.emore.api.impl.SearchRecommendApiImpl;
import com.norvitix.emore.api.impl.ShortUrlApiImpl;
import com.norvitix.emore.api.impl.StatusApiImpl;
import com.norvitix.emore.api.impl.UnreadMessageApiImpl;
import com.norvitix.emore.api.impl.UpdateApiImpl;
import com.norvitix.emore.api.impl.UserApiImpl;
import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.api2.UserApi;

/**
 * Builds the app's API objects on the two services. The method names follow the AppComponent
 * accessors (attitudeApi() gives the AttitudeApi, and so on).
 */
public class RepositoryModule {

    /**
     * Only the WeiboCnApi is passed on. The group, unread-message, search-recommend and address
     * providers below do the same.
     */
    AttitudeApi provideAttitudeApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new AttitudeApiImpl(api);
    }

    /**
     * Both services are handed over, WeiboCnApi first. The message, status and user providers use
     * this same argument order.
     */
    CommentApi provideCommentApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new CommentApiImpl(api, directMessageApi);
    }

    GroupApi provideGroupApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new GroupApiImpl(api);
    }

    /**
     * The order is reversed here: the LoginApiImpl constructor takes the DirectMessageApi first
     * and the WeiboCnApi second.
     */
    LoginApi provideLoginApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new LoginApiImpl(directMessageApi, api);
    }

    MessageApi provideMessageApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new MessageApiImpl(api, directMessageApi);
    }

    UnreadMessageApi provideUnreadMessageApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new UnreadMessageApiImpl(api);
    }

    SearchRecommendApi provideSearchRecommendApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new SearchRecommendApiImpl(api);
    }

    StatusApi provideStatusApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new StatusApiImpl(api, directMessageApi);
    }

    UserApi provideUserApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new UserApiImpl(api, directMessageApi);
    }

    /**
     * Built from the DirectMessageApi alone. The WeiboCnApi parameter is accepted but not used.
     */
    UpdateApi provideUpdateApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new UpdateApiImpl(directMessageApi);
    }

    AddressApi provideAddressApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new AddressApiImpl(api);
    }

    /**
     * Like the update provider, this depends only on the DirectMessageApi. Changing it to use
     * WeiboCnApi would require a matching ShortUrlApiImpl constructor.
     */
    ShortUrlApi provideShortUrlApi(WeiboCnApi api, DirectMessageApi directMessageApi) {
        return new ShortUrlApiImpl(directMessageApi);
    }
}
