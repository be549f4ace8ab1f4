/*
 * Loads the friends that can be mentioned, in two steps. start reads the local store and shows
 * what it holds, falling back to reload when the store is empty. reload fetches friends of uid
 * from the service, writes them to the store and shows them. Both paths end in show, which sorts
 * the users and builds a flat list of letter header rows and user rows, along with a
 * letter-to-position index, for the view. Each subscription is passed to addDisposable.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.ui.view.SimpleUserListView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The friends one can mention, kept in the local store and fetched again on reload, shown under
 * the initial letter of their names ("#" for the others).
 */
public class FriendSelectPresenter extends BasePresenter {

    private final Context context;
    private final long uid;
    private final UserApi userApi;
    private final SimpleUserDataSource store;
    /**
     * Receives both the sorted rows and, through ErrorMessages, the errors from reload.
     */
    private final SimpleUserListView view;

    public FriendSelectPresenter(Context context, long uid, UserApi userApi, SimpleUserDataSource store,
                                 SimpleUserListView view) {
        this.context = context;
        this.uid = uid;
        this.userApi = userApi;
        this.store = store;
        this.view = view;
    }

    /**
     * Shows the stored friends, or fetches them when none are stored.
     */
    @Override
    public void start() {
        // The store read is wrapped as a stream so that it runs through the same scheduler steps
        // as the network call.
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<List<SimpleUser>>() {
            @Override
            public List<SimpleUser> get() {
                return store.loadAll();
            }
        }).compose(IoScheduler.<List<SimpleUser>>get()).compose(MainScheduler.<List<SimpleUser>>get())
                .subscribeWith(new SubscriberAdapter<List<SimpleUser>>() {
                    @Override
                    public void onNext(List<SimpleUser> users) {
                        // An empty store leads to a network fetch instead of an empty list being
                        // shown.
                        if (users.isEmpty()) {
                            reload();
                        } else {
                            show(users);
                        }
                    }
                }));
    }

    public void reload() {
        // Asks for page 1 with 200 friends per page, so any friends beyond the first 200 are not
        // fetched.
        addDisposable(userApi.getDynamicFriends(1, 200, uid, "0", 0)
                .compose(IoScheduler.<DynamicFriendResponse>get())
                .doOnNext(new Consumer<DynamicFriendResponse>() {
                    @Override
                    public void accept(DynamicFriendResponse response) {
                        // The store write runs before MainScheduler is applied. A null user list
                        // skips the write and shows an empty list.
                        if (response.users != null) {
                            store.insertAll(response.users);
                        }
                    }
                })
                .compose(MainScheduler.<DynamicFriendResponse>get())
                .subscribeWith(new ErrorMessages<DynamicFriendResponse>(view) {
                    @Override
                    public void onNext(DynamicFriendResponse response) {
                        show(response.users != null ? response.users : new ArrayList<SimpleUser>());
                    }
                }));
    }

    /**
     * The picker keeps no history of the friends picked.
     */
    public void addSelectHistory(SimpleUser user) {
    }

    /**
     * Upper-cases the first character of the name and keeps it only when it falls from A to Z.
     * Otherwise the result is "#". For example, "bob" gives "B", while "7up", an empty name or a
     * null name gives "#".
     */
    private static String initial(SimpleUser user) {
        String name = user.getScreen_name();
        char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private void show(List<SimpleUser> users) {
        // The list is copied so that sorting does not reorder the list that was passed in.
        List<SimpleUser> sorted = new ArrayList<>(users);
        Collections.sort(sorted, new Comparator<SimpleUser>() {
            @Override
            public int compare(SimpleUser a, SimpleUser b) {
                // Users are ordered by initial, then by lower-cased name. "#" sorts before every
                // letter, so that group comes first. String.valueOf turns a null name into "null",
                // which sorts as that text.
                int byInitial = initial(a).compareTo(initial(b));
                return byInitial != 0 ? byInitial : String.valueOf(a.getScreen_name()).toLowerCase(Locale.US)
                        .compareTo(String.valueOf(b.getScreen_name()).toLowerCase(Locale.US));
            }
        });
        List<ValueHolder<SimpleUserWrapper>> items = new ArrayList<>();
        // Maps each letter to the index of its header row. A LinkedHashMap keeps the sorted order.
        // For example, the users amy, Bob and ann give the rows A(0), amy(1), ann(2), B(3),
        // Bob(4), and the map {A=0, B=3}.
        Map<String, Integer> letters = new LinkedHashMap<>();
        for (SimpleUser user : sorted) {
            String letter = initial(user);
            if (!letters.containsKey(letter)) {
                letters.put(letter, items.size());
                // A header row carries no user and is flagged true; it is added once, before the
                // first user with that letter.
                items.add(new ValueHolder<SimpleUserWrapper>(null, true, letter));
            }
            items.add(new ValueHolder<>(new SimpleUserWrapper(user, letter), false, letter));
        }
        view.showSimpleUsers(items, letters);
    }
}
