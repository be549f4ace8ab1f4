package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.TopicActivityComponent;
import com.norvitix.emore.di.provider.ComposePresenterModule;
import com.norvitix.emore.presenter.CheckinPresenter;
import com.norvitix.emore.ui.fragment.MapArgFragment;
import com.norvitix.emore.ui.view.CardInfoView;

import java.util.HashMap;

/**
 * A topic's page: its name, its counts and the buttons its page offers (check in, cancel the
 * check-in, stop following it), over the topic's posts.
 */
public class TopicActivity extends ToolbarActivity<CheckinPresenter> implements CardInfoView {

    private TextView title;
    private TextView desc;
    private LinearLayout actions;

    public static Intent newIntent(Context context, String containerId) {
        return new Intent(context, TopicActivity.class).putExtra("id", containerId);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        TopicActivityComponent.builder().setModule(new ComposePresenterModule(this, getIntent().getStringExtra("id")))
                .setComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        title = findViewById(R.id.topic_title);
        desc = findViewById(R.id.topic_desc);
        actions = findViewById(R.id.topic_actions);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.topic_posts,
                    MapArgFragment.newInstance(getIntent().getStringExtra("id"), new HashMap<String, String>())).commit();
        }
    }

    @Override
    public void showPageInfo(CardListResponse.PageInfo pageInfo) {
        setTitle(pageInfo.page_title);
        title.setText(pageInfo.page_title);
        desc.setText(pageInfo.desc_more != null ? TextUtils.join("  ", pageInfo.desc_more) : null);
        actions.removeAllViews();
        if (pageInfo.toolbar_menus == null) {
            return;
        }
        for (final CardListResponse.Menu menu : pageInfo.toolbar_menus) {
            Button button = new Button(this);
            button.setText(menu.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String requestUrl = menu.params != null ? String.valueOf(menu.params.get("request_url")) : null;
                    if ("checkin".equals(menu.type)) {
                        presenter.checkIn(requestUrl);
                    } else if ("cancel_checkin".equals(menu.type)) {
                        presenter.cancelCheckIn(requestUrl);
                    } else if ("unfollow".equals(menu.type)) {
                        presenter.unfollow(String.valueOf(menu.params.get("id")));
                    }
                }
            });
            actions.addView(button);
        }
    }

    /**
     * A check-in went through: the page is read again, with its new counts and buttons.
     */
    @Override
    public void showLoadingStart() {
        presenter.start();
    }

    /**
     * The topic is no longer followed: the page is read again.
     */
    @Override
    public void showLoadingEnd() {
        presenter.start();
    }

    @Override
    public void showEmpty() {
        desc.setText(null);
        actions.removeAllViews();
    }
}
