package com.norvitix.emore.presenter;

import android.app.Activity;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.GroupAboutUser;
import com.norvitix.emore.bean.GroupAboutUserResponse;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.AddMemberToGroupResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.UserDetailView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * A user's profile: loads the user by id, or by screen name when one is given, keeps the copy in
 * the local store, follows and unfollows, and shows and changes which of this account's groups
 * hold the user. type is the page of the profile that the screen opens at.
 */
public class UserDetailPresenter extends BasePresenter {

    private final String screenName;
    private final UserDetailView view;
    private final UserApi userApi;
    private final UserDataSource userDataSource;
    private final GroupApi groupApi;
    private long id;
    private User user;

    public UserDetailPresenter(Activity activity, long id, String screenName, int type, UserDetailView view,
                               UserApi userApi, UserDataSource userDataSource, GroupApi groupApi) {
        this.id = id;
        this.screenName = screenName;
        this.view = view;
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.groupApi = groupApi;
    }

    /**
     * Loads the user; the screen shows its loading state itself, as its views do not exist yet.
     */
    @Override
    public void start() {
        load();
    }

    public void refresh() {
        load();
    }

    public User getUser() {
        return user;
    }

    /**
     * Whether the profile is the signed-in account's own.
     */
    public boolean isSelf() {
        return user != null && user.getId() == AccountManager.getInstance().getCurrentUid();
    }

    private void load() {
        Observable<User> request = id <= 0 && screenName != null
                ? userApi.getUserByScreenName(screenName) : userApi.getUserById(id);
        addDisposable(request
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User loaded) {
                        userDataSource.insert(loaded);
                    }
                })
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading3();
                        view.onRefreshComplete();
                    }
                })
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User loaded) {
                        show(loaded);
                        if (!isSelf()) {
                            loadGroups();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (user == null) {
                            UserDetailPresenter.this.view.showEmpty();
                        }
                    }
                }));
    }

    private void show(User loaded) {
        user = loaded;
        id = loaded.getId();
        view.showUser(loaded);
        view.setFollowed(loaded.getFollowing());
    }

    /**
     * Follows the user, or unfollows one already followed; the counts are shown again after.
     */
    public void toggleFollow() {
        if (user == null) {
            return;
        }
        final boolean follow = !user.getFollowing();
        addDisposable((follow ? userApi.follow(id) : userApi.unfollow(id))
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User changed) {
                        user.setFollowing(follow);
                        UserDetailPresenter.this.view.setFollowed(follow);
                        load();
                    }
                }));
    }

    /**
     * All of this account's groups, each marked with whether it holds the user.
     */
    public void loadGroups() {
        addDisposable(Observable.zip(groupApi.getGroups(), groupApi.getGroupAboutUser(id),
                new BiFunction<GroupResponse, GroupAboutUserResponse, List<GroupAboutUser>>() {
                    @Override
                    public List<GroupAboutUser> apply(GroupResponse all, GroupAboutUserResponse holding) {
                        Set<Long> members = new HashSet<>();
                        if (holding.lists != null) {
                            for (GroupAboutUser group : holding.lists) {
                                members.add(group.id);
                            }
                        }
                        List<GroupAboutUser> groups = new ArrayList<>();
                        if (all.lists != null) {
                            for (Group group : all.lists) {
                                GroupAboutUser entry = new GroupAboutUser();
                                entry.id = group.getId();
                                entry.name = group.getName();
                                entry.member = members.contains(entry.id);
                                groups.add(entry);
                            }
                        }
                        return groups;
                    }
                })
                .compose(IoScheduler.<List<GroupAboutUser>>get())
                .compose(MainScheduler.<List<GroupAboutUser>>get())
                .subscribeWith(new ErrorMessages<List<GroupAboutUser>>(view) {
                    @Override
                    public void onNext(List<GroupAboutUser> groups) {
                        UserDetailPresenter.this.view.showGroupUsers(groups);
                    }
                }));
    }

    /**
     * Puts the user into the groups add and takes them out of the groups remove.
     */
    public void updateGroups(List<Long> add, List<Long> remove) {
        addDisposable(groupApi.updateGroupLists(id, add, new ArrayList<String>(), remove)
                .compose(IoScheduler.<AddMemberToGroupResponse>get())
                .compose(MainScheduler.<AddMemberToGroupResponse>get())
                .subscribeWith(new ErrorMessages<AddMemberToGroupResponse>(view) {
                    @Override
                    public void onNext(AddMemberToGroupResponse response) {
                        loadGroups();
                    }
                }));
    }
}
