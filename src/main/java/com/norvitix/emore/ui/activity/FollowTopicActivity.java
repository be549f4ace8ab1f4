/*
 * Shows the user's followed topics as two tabs, a CardFragment and a TopicFragment2, each built
 * from its own container id string. The adapter pairs fragments and titles by list position, so
 * both lists must keep the same order and length.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.CardFragment;
import com.norvitix.emore.ui.fragment.TopicFragment2;

import java.util.ArrayList;
import java.util.List;

public class FollowTopicActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我关注的话题");

        List<Fragment> fragments = new ArrayList<>(3);
        List<String> titles = new ArrayList<>(3);
        fragments.add(CardFragment.newInstance("100803_-_page_my_follow_super"));
        fragments.add(TopicFragment2.newInstance("100803_-_page_my_follow_normal"));

        titles.add("超级话题");
        titles.add("话题");

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while switching, so neither tab
        // reloads.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }
}
