/*
 * Shows two mention tabs, a refreshable list and a comment timeline, and keeps an unread badge on
 * each. setupTabs fills the TabLayout and ViewPager it is given. updateTabUnread sets the badge
 * for one tab index from an UnReadMessage: index 0 reads the mention_status count and index 1 the
 * mention_cmt count, which matches the order the fragments are added.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.comments.CommentTimelineFragment;
import com.norvitix.emore.ui.fragment.comments.RefreshableListFragment;

import java.util.ArrayList;
import java.util.List;

public class MentionActivity extends TabsActivity {

    @Override
    protected void updateTabUnread(int i, TextView customView, UnReadMessage message) {
        // Indexes other than 0 and 1 leave the badge view untouched.
        if (i == 0) {
            if (message.getMention_status() > 0) {
                customView.setVisibility(View.VISIBLE);
                // Counts are capped at 99 for display, so 150 shows as 99; a count of zero or less
                // hides the badge.
                customView.setText(String.valueOf(Math.min(message.getMention_status(), 99)));
            } else {
                customView.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            if (message.getMention_cmt() > 0) {
                customView.setVisibility(View.VISIBLE);
                customView.setText(String.valueOf(Math.min(message.getMention_cmt(), 99)));
            } else {
                customView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setupTabs(TabLayout tabLayout, ViewPager viewPager) {
        List<Fragment> fragments = new ArrayList<>();
        // The order here fixes the tab indexes: the list is index 0 and the timeline is index 1,
        // and updateTabUnread relies on that.
        fragments.add(new RefreshableListFragment());
        fragments.add(new CommentTimelineFragment());

        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.ic));
        titles.add(getString(R.string.ax));
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.f4);
    }
}
