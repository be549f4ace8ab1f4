package com.norvitix.emore.helper;

import android.content.Context;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.BaseView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Keeps the stored profiles of the people a timeline shows up to date: the author of a status
 * the user opens is fetched again and stored, without telling the user anything.
 */
public class GroupMemberManager {

    private final UserApi userApi;
    private final UserDataSource userStore;

    /**
     * groupId is the group whose timeline is shown, null for the home timeline.
     */
    public GroupMemberManager(Context context, UserApi userApi, String groupId, UserDataSource userStore, BaseView view) {
        this.userApi = userApi;
        this.userStore = userStore;
    }

    /**
     * The user's profile as the server has it now, stored before it is handed on.
     */
    public Observable<User> fetchUserQuietly(long uid) {
        return userApi.getUserById(uid)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        userStore.insert(user);
                    }
                })
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get());
    }

    /**
     * Called when the timeline goes; nothing is held beyond the fetches, which the presenter
     * disposes of.
     */
    public void dismiss() {
    }
}
