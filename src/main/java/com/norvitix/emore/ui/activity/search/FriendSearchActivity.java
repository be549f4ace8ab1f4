/*
 * The followed users are loaded through the user API and kept in a local list. Each edit of the
 * search box, and each response that arrives, reruns filter, which rebuilds every adapter row from
 * that list. Matching is a case-insensitive substring test on the screen name or the remark. A
 * tapped row opens the profile for the idstr of the user in that row.
 */
package com.norvitix.emore.ui.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.DynamicFriendResponse;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.SimpleUserAdapter;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * Search among the people one follows: the text typed keeps those whose name or remark holds it,
 * and a tap opens that person's profile.
 */
public class FriendSearchActivity extends ToolbarActivity {

    /**
     * onCreate subscribes to this request, so setupComponent must have set it before then.
     */
    private Observable<DynamicFriendResponse> friends;
    /**
     * Users from each response are appended and never replaced; filter only reads this list.
     */
    private final List<SimpleUser> all = new ArrayList<>();
    private SimpleUserAdapter adapter;
    private EditText input;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        friends = appComponent.userApi().getDynamicFriends(1, 0, 0, null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);
        input = findViewById(R.id.d0);
        RecyclerView list = findViewById(R.id.jf);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleUserAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The user is read from the adapter row and not from all, because the rows are the
                // filtered subset; Long.parseLong throws on an idstr that is not a number.
                SimpleUser user = adapter.getItem(position).value.simpleUser;
                startActivity(UserInfoActivity.newIntent(FriendSearchActivity.this, Long.parseLong(user.getIdstr())));
            }
        });
        list.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters against the users loaded so far, so text typed before the
                // response arrives is applied once the response comes in.
                filter();
            }
        });
        friends.compose(IoScheduler.<DynamicFriendResponse>get()).compose(MainScheduler.<DynamicFriendResponse>get())
                .subscribe(new ErrorMessages<DynamicFriendResponse>(this) {
                    @Override
                    public void onNext(DynamicFriendResponse response) {
                        // A response with no users list still reruns filter, so the rows match
                        // what is typed against the users held so far.
                        if (response.users != null) {
                            all.addAll(response.users);
                        }
                        filter();
                    }
                });
    }

    private void filter() {
        // The query is trimmed and lower-cased with Locale.ROOT, as the names are in matches, so
        // case is ignored; an empty query matches every user who has a non-empty name or remark.
        String query = input.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<ValueHolder<SimpleUserWrapper>> shown = new ArrayList<>();
        for (SimpleUser user : all) {
            if (matches(user.getScreen_name(), query) || matches(user.getRemark(), query)) {
                // A user who matches by both name and remark is added once, because || stops at
                // the first match.
                shown.add(new ValueHolder<>(new SimpleUserWrapper(user, null), false, null));
            }
        }
        // The rows are replaced whole and the entire list is redrawn.
        adapter.setData(shown);
        adapter.notifyDataSetChanged();
    }

    private static boolean matches(String text, String query) {
        // A null or empty field never matches, even against an empty query; for example "Bob"
        // matches the query "ob", and "" matches nothing.
        return !TextUtils.isEmpty(text) && text.toLowerCase(Locale.ROOT).contains(query);
    }
}
