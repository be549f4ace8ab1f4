package com.norvitix.emore.presenter.impl;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.view.SearchMentionUserView;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the users to mention whose names hold a keyword: the friends kept on the device first,
 * then the users the service suggests for it.
 */
public class SearchMentionUserPresenter extends BasePresenter {

    private final UserApi userApi;
    private final SimpleUserDataSource store;
    private final SearchMentionUserView view;

    public SearchMentionUserPresenter(UserApi userApi, SimpleUserDataSource store, SearchMentionUserView view) {
        this.userApi = userApi;
        this.store = store;
        this.view = view;
    }

    public void search(final String keyword) {
        addDisposable(userApi.getUserList(keyword)
                .compose(IoScheduler.<List<Object>>get())
                .compose(MainScheduler.<List<Object>>get())
                .subscribeWith(new ErrorMessages<List<Object>>(view) {
                    @Override
                    public void onNext(List<Object> suggestions) {
                        Map<String, SimpleUser> found = new LinkedHashMap<>();
                        for (SimpleUser friend : store.loadAll()) {
                            if (friend.getScreen_name() != null && friend.getScreen_name().contains(keyword)) {
                                found.put(friend.getScreen_name(), friend);
                            }
                        }
                        for (Object suggestion : suggestions) {
                            Map<?, ?> entry = (Map<?, ?>) suggestion;
                            if ("user".equals(entry.get("type")) && entry.get("user") instanceof Map) {
                                Map<?, ?> user = (Map<?, ?>) entry.get("user");
                                SimpleUser simpleUser = new SimpleUser();
                                simpleUser.setIdstr(String.valueOf(user.get("idstr")));
                                simpleUser.setScreen_name(String.valueOf(user.get("screen_name")));
                                simpleUser.setAvatar_large((String) user.get("avatar_large"));
                                if (!found.containsKey(simpleUser.getScreen_name())) {
                                    found.put(simpleUser.getScreen_name(), simpleUser);
                                }
                            }
                        }
                        List<ValueHolder<SimpleUserWrapper>> users = new ArrayList<>();
                        for (SimpleUser user : found.values()) {
                            users.add(new ValueHolder<>(new SimpleUserWrapper(user, null), false, null));
                        }
                        SearchMentionUserPresenter.this.view.showUsers(users);
                    }
                }));
    }
}
