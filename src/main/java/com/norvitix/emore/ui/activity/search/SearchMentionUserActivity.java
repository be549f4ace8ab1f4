/*
 * Each edit of the search box drops the spaces at the ends and every "@", and a non-empty keyword
 * goes to the presenter's search. The presenter answers through showUsers, which replaces the
 * rows. A tap returns the tapped user's screen name with RESULT_OK and closes the screen. The
 * friend-search layout supplies the box and the list.
 */
package com.norvitix.emore.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.SearchMentionUserComponent;
import com.norvitix.emore.di.feature.module.SearchMentionUserModule;
import com.norvitix.emore.presenter.impl.SearchMentionUserPresenter;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.adapter.SimpleUserAdapter;
import com.norvitix.emore.ui.view.SearchMentionUserView;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.List;

/**
 * Finds a user to mention who is not among the friends listed: the users whose names hold the
 * text typed; the one tapped is handed back as "mUsername".
 */
public class SearchMentionUserActivity extends ToolbarActivity<SearchMentionUserPresenter>
        implements SearchMentionUserView {

    /**
     * showUsers writes to this adapter, so onCreate must have set it before results arrive.
     */
    private SimpleUserAdapter adapter;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the component with this activity handed to the module, then injects into this
        // activity.
        SearchMentionUserComponent.builder().module(new SearchMentionUserModule(this)).appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);
        RecyclerView list = findViewById(R.id.jf);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleUserAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The name is read from the adapter's current rows, so it is the user that was on
                // screen when tapped.
                setResult(Activity.RESULT_OK, new Intent().putExtra("mUsername",
                        adapter.getItem(position).value.simpleUser.getScreen_name()));
                finish();
            }
        });
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.d0)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every "@" is removed, including inner ones: " @ann " becomes "ann", "a@b"
                // becomes "ab", and "@" alone becomes empty.
                String keyword = s.toString().trim().replace("@", "");
                // An empty keyword sends no search and leaves the last results on screen.
                if (!keyword.isEmpty()) {
                    presenter.search(keyword);
                }
            }
        });
    }

    @Override
    public void showUsers(List<ValueHolder<SimpleUserWrapper>> users) {
        // The presenter's rows replace the old ones whole, and the list is redrawn.
        adapter.setData(users);
        adapter.notifyDataSetChanged();
    }
}
