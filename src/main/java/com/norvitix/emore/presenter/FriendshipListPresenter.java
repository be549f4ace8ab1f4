/*
 * Pages through the followers of one uid, 20 per request, keeps them in users and hands that list
 * to FriendshipView. refresh loads page 1, replaces users and sets page to 2. loadMore requests
 * the stored page, appends and adds one to it. Whether more can be loaded is decided by the
 * response's next_cursor, not by how many items came back. Both paths call onRefreshFinished when
 * their stream ends.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.FriendshipResponse;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.view.FriendshipView;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class FriendshipListPresenter extends BasePresenter implements AddressContract {

    private List<User> users;
    private UserApi friendshipApi;
    private FriendshipView view;
    private String uid;
    /**
     * Sent as the page argument of getFollowers by loadMore. It is 0 until a refresh sets it to 2.
     */
    private int page;

    public FriendshipListPresenter(String uid, UserApi userApi, FriendshipView view) {
        users = new ArrayList<>();
        this.uid = uid;
        this.friendshipApi = userApi;
        this.view = view;
    }

    public void onCreate() {

    }

    /**
     * Unlike CardListPresenter, resuming does not trigger a refresh here.
     */
    public void onResume() {

    }

    @Override
    public void loadMore() {
        addDisposable(friendshipApi.getFollowers(uid, page, 20)
                .compose(IoScheduler.<FriendshipResponse>get())
                .compose(MainScheduler.<FriendshipResponse>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<FriendshipResponse>(view) {

            // The range starts at the old size. With 20 users held and 20 new, showListRange gets
            // start 20 and count 20. setRefreshing gets next_cursor > 0, so a cursor of 0 passes
            // false.
            public void onMoreLoaded(FriendshipResponse response) {
                users.addAll(response.users);
                FriendshipListPresenter.this.view.showListRange(users, users.size() - response.users.size(), response.users.size());
                FriendshipListPresenter.this.view.setRefreshing(response.next_cursor > 0);
                page ++;
            }

            @Override
            public void onNext(FriendshipResponse o) {
                onMoreLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public void refresh() {
        addDisposable(friendshipApi.getFollowers(uid, 1, 20)
                .compose(IoScheduler.<FriendshipResponse>get())
                .compose(MainScheduler.<FriendshipResponse>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<FriendshipResponse>(view) {

            // Refills the same list object the view already holds. page becomes 2 so that loadMore
            // continues after page 1.
            public void onRefreshed(FriendshipResponse response) {
                users.clear();
                users.addAll(response.users);
                FriendshipListPresenter.this.view.showList(users);
                FriendshipListPresenter.this.view.setRefreshing(response.next_cursor > 0);
                page = 2;
            }

            @Override
            public void onNext(FriendshipResponse o) {
                onRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
