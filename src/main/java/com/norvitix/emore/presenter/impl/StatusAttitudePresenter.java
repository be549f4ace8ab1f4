package com.norvitix.emore.presenter.impl;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.bean.response.StatusAttitudesResponse;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.view.UserPagedView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked a status, 20 a page, newest first.
 */
public class StatusAttitudePresenter extends BasePresenter implements AddressContract {

    private static final int PAGE_SIZE = 20;

    private final long statusId;
    private final AttitudeApi attitudeApi;
    private final UserPagedView view;
    private final List<User> users = new ArrayList<>();
    private int page = 1;

    public StatusAttitudePresenter(long statusId, AttitudeApi attitudeApi, UserPagedView view) {
        this.statusId = statusId;
        this.attitudeApi = attitudeApi;
        this.view = view;
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page);
    }

    /**
     * Page 1 replaces the list, a later page adds to it; the next page follows the one loaded.
     */
    private void load(final int pageToLoad) {
        addDisposable(attitudeApi.getStatusAttitudes(statusId, pageToLoad, PAGE_SIZE)
                .compose(IoScheduler.<StatusAttitudesResponse>get())
                .compose(MainScheduler.<StatusAttitudesResponse>get())
                .subscribeWith(new ErrorMessages<StatusAttitudesResponse>(view) {
                    @Override
                    public void onNext(StatusAttitudesResponse response) {
                        List<User> loaded = response.users != null ? response.users : new ArrayList<User>();
                        if (pageToLoad == 1) {
                            users.clear();
                        }
                        users.addAll(loaded);
                        StatusAttitudePresenter.this.view.showList(users);
                        page = pageToLoad + 1;
                        StatusAttitudePresenter.this.view.setRefreshing(users.size() < response.total_number);
                        if (users.size() >= response.total_number) {
                            StatusAttitudePresenter.this.view.onUsersEnd();
                        }
                    }
                }));
    }
}
