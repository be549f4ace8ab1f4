/*
 * Two-tab screen listing received and sent comments, where TabsActivity asks this class to build
 * the tabs and to fill each tab's unread badge.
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
import com.norvitix.emore.ui.fragment.comments.CommentListFragment;
import com.norvitix.emore.ui.fragment.comments.MyCommentListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends TabsActivity {

    @Override
    protected void updateTabUnread(int position, TextView textView, UnReadMessage unReadMessage) {
        // Only the first tab shows a badge, fed by the unread comment count and capped at 99: 150
        // shows "99", and 0 hides the badge.
        if (position == 0) {
            if (unReadMessage.getCmt() > 0) {
                textView.setVisibility(View.VISIBLE);
                String count = String.valueOf(Math.min(unReadMessage.getCmt(), 99));
                textView.setText(count);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void setupTabs(TabLayout tabLayout, ViewPager viewPager) {
        // Fragments and titles are paired by index, so both lists must stay in the same order.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CommentListFragment());
        fragmentList.add(new MyCommentListFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add("收到的评论");
        titleList.add("发出的评论");
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ax));
    }
}
