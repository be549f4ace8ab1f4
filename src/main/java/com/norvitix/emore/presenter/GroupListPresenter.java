package com.norvitix.emore.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.GroupView2;
import com.norvitix.emore.ui.view.MessageView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import io.reactivex.functions.Consumer;

/**
 * The main screen's presenter: the account's groups for the drawer (listed, created, renamed and
 * deleted as GroupPresenter does), the group last picked, the unread counts for the tabs' badges,
 * and the signed-in user, which it stores so that other screens find it.
 */
public class GroupListPresenter extends GroupPresenter {

    private static final String KEY_LOCATION_GROUP = "location_group";
    private static final String KEY_GUIDE_SHOWN = "user_guide_shown";

    private final long uid;
    private final UnreadMessageApi unreadMessageApi;
    private final UnReadMessageDataSource unReadMessageDataSource;
    private final UserApi userApi;
    private final UserDataSource userDataSource;
    private final MessageView view;
    private final SharedPreferences prefs;

    public <V extends MessageView & GroupView2> GroupListPresenter(Context context, long uid, GroupApi groupApi,
                              GroupDataSource groupDataSource, UnreadMessageApi unreadMessageApi,
                              UnReadMessageDataSource unReadMessageDataSource, UserApi userApi,
                              UserDataSource userDataSource, V view) {
        super(groupApi, groupDataSource, view);
        this.uid = uid;
        this.unreadMessageApi = unreadMessageApi;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.view = view;
        this.prefs = context.getSharedPreferences("main_" + uid, Context.MODE_PRIVATE);
    }

    /**
     * Fetches the signed-in user, stores it and shows it.
     */
    @Override
    public void start() {
        super.start();
        addDisposable(userApi.getUserById(uid)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        userDataSource.insert(user);
                    }
                })
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new SubscriberAdapter<User>() {
                    @Override
                    public void onNext(User user) {
                        view.showUser(user);
                    }
                }));
    }

    /**
     * The groups stored the last time they were fetched, fetched again.
     */
    public void loadCachedGroups() {
        refresh();
    }

    /**
     * Fetches the unread counts, stores them and shows them on the tabs.
     */
    public void refreshUnread() {
        addDisposable(unreadMessageApi.getUnreadMessage(uid)
                .doOnNext(new Consumer<UnReadMessage>() {
                    @Override
                    public void accept(UnReadMessage unReadMessage) {
                        unReadMessage.setUid(uid);
                        unReadMessageDataSource.insert(unReadMessage);
                    }
                })
                .compose(IoScheduler.<UnReadMessage>get())
                .compose(MainScheduler.<UnReadMessage>get())
                .subscribeWith(new SubscriberAdapter<UnReadMessage>() {
                    @Override
                    public void onNext(UnReadMessage unReadMessage) {
                        view.showUnread(unReadMessage, 0);
                    }
                }));
    }

    /**
     * The screen has been opened; restored is true when it comes back from a saved state. On the
     * first opening of all, the user guide is offered.
     */
    public void onSelected(boolean restored) {
        if (!restored && !prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
            prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
            view.clearUnread();
        }
    }

    /**
     * The group picked last, null for none.
     */
    public AllGroupResponse.Group getLocationGroup() {
        String json = prefs.getString(KEY_LOCATION_GROUP, null);
        return json == null ? null : GsonUtils.fromJson(json, AllGroupResponse.Group.class);
    }

    public void saveLocationGroup(AllGroupResponse.Group group) {
        prefs.edit().putString(KEY_LOCATION_GROUP, group == null ? null : GsonUtils.toJson(group)).apply();
    }
}
