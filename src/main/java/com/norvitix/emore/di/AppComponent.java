/*
 * Declares the accessors through which the app obtains its Context, its database-backed data
 * sources and its remote API objects from one object graph. DaggerAppComponent implements it and
 * backs every accessor except context() with a memoizing provider, so repeated calls on one
 * component return the same instance. No accessor takes arguments, so all configuration goes
 * through that class's builder before the first call.
 */
package com.norvitix.emore.di;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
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

public interface AppComponent {
    Context context();

    /**
     * The first call to any data source accessor opens the component's shared database session,
     * because each data source is built over a DAO taken from that session.
     */
    DraftDataSource draftRepository();

    GroupDataSource groupRepository();

    MessageAttachInfoDataSource messageAttachInfoRepository();

    UnReadMessageDataSource unReadMessageRepository();

    StatusDataSource statusRepository();

    UploadImageResponseDataSource uploadImageRepository();

    UserDataSource userRepository();

    SimpleUserDataSource simpleUserRepository();

    UrlInfoDataSource urlInfoRepository();

    KeymapDataSource keymapRepository();

    AttitudeApi attitudeApi();

    CommentApi commentApi();

    GroupApi groupApi();

    LoginApi loginApi();

    MessageApi messageApi();

    UnreadMessageApi unreadMessageApi();

    SearchRecommendApi searchRecommendApi();

    StatusApi statusApi();

    UserApi userApi();

    UpdateApi updateApi();

    AddressApi addressApi();

    ShortUrlApi shortUrlApi();
}
