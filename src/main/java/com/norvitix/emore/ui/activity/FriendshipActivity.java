/*
 * Shows the user's follow relations as two tabs: the full followed list and the latest posts from
 * followed accounts. Each fragment gets a container id string and an extra number, and titles are
 * matched to fragments by position. The adapter is the nested subclass below, wired to the
 * inherited view pager and tab layout.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.follow.FollowedListFragment;
import com.norvitix.emore.ui.fragment.follow.LatestMblogFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendshipActivity extends TabActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.cq));

        List<Fragment> fragments = new ArrayList<>(3);
        List<String> titles = new ArrayList<>(3);
        fragments.add(FollowedListFragment.newInstance3("231093_-_selffollowed", 1));
        fragments.add(LatestMblogFragment.newInstance("231093_-_lastmblog", 2));

        titles.add("全部关注");
        titles.add("最新发博");

        FriendshipPagerAdapter friendshipPagerAdapter = new FriendshipPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(friendshipPagerAdapter);
        // A limit of 2 covers both pages, so swiping between them keeps each fragment's state.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Passes its arguments straight to TabPagerAdapter and overrides nothing, so pages and titles
     * behave exactly as the base adapter provides them.
     */
    private class FriendshipPagerAdapter extends  TabPagerAdapter {

        public FriendshipPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> list) {
            super(fm, fragmentList, list);
        }
    }

}
