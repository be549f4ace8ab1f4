/*
 * Base for tabbed screens that show unread-message counts on each tab. setupComponent builds a
 * MessageComponent for the current user and injects the UnreadMessagePresenter. onCreate lets the
 * subclass fill the tabs, gives every tab a custom view, then asks the presenter to load counts.
 * Results come back through showUnreadMessage, which hands each tab's counter TextView to
 * updateTabUnread.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.MessageComponent;
import com.norvitix.emore.di.provider.FollowModule;
import com.norvitix.emore.presenter.UnreadMessagePresenter;
import com.norvitix.emore.ui.view.UnreadMessageView;

public abstract class TabsActivity extends TabActivity<UnreadMessagePresenter>
        implements UnreadMessageView {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        MessageComponent.builder()
                .appComponent(appComponent)
                .messageModule(new FollowModule(AccountManager.getInstance()
                        .getCurrentUid(), this))
                .build()
                .inject(this);
    }

    @Override
    public void showUnreadMessage(UnReadMessage unReadMessage) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Relies on onCreate having given every tab a custom view that contains R.id.p9; a tab
            // added later without one fails here.
            TextView num = (TextView) tab.getCustomView().findViewById(R.id.p9);
            updateTabUnread(i, num, unReadMessage);
        }
    }

    protected abstract void updateTabUnread(int index, TextView num, UnReadMessage unReadMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(tabLayout, viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated with no parent; the label copies the TabLayout's text color list so it
            // keeps the selected and unselected colors.
            View tabU = getLayoutInflater().inflate(R.layout.dt, null);
            TextView name = (TextView) tabU.findViewById(android.R.id.text1);
            name.setTextColor(tabLayout.getTabTextColors());
            tab.setCustomView(tabU);
        }
        presenter.loadUnread();
    }

    protected abstract void setupTabs(TabLayout tabLayout, ViewPager viewPager);
}
