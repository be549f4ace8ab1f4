/*
 * Main screen that pages between fragments supplied by a subclass, under a toolbar and app bar,
 * with a side drawer listing groups that a DrawerHelper manages and a GroupListPresenter fills.
 * Toolbar clicks go through a FrequencyLimiter, which answers through onAllowed (refresh the
 * visible page) or onLimited (scroll it to the top). Each page change sets the title and the app
 * bar elevation, and enables the drawer only on the home feed. Picking a group in the drawer sets
 * the title, has the presenter save the group, and posts it on the event bus. The presenter's list
 * callbacks all hand the full group list back to the drawer.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.presenter.DrawerHelper;
import com.norvitix.emore.presenter.GroupListPresenter;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.callback.Refreshable;
import com.norvitix.emore.ui.callback.ScrollToTop;
import com.norvitix.emore.ui.fragment.DiscoverPageFragmentV1;
import com.norvitix.emore.ui.fragment.HomeFeedFragment;
import com.norvitix.emore.ui.view.GroupView2;
import com.norvitix.emore.ui.view.MessageView;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.ViewThemeHelper;
import com.norvitix.emore.widget.recyclerview.FooterRecyclerAdapter;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;
import com.norvitix.lib.util.FrequencyLimiter;
import com.norvitix.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainActivity extends BaseMvpActivity<GroupListPresenter> implements
        ViewPager.OnPageChangeListener, View.OnClickListener, OnItemClickListener2, MessageView, GroupView2, HomeFeedFragment.Listener, FrequencyLimiter.Callback {

    @BindView(R.id.mr)
    Toolbar mToolbar;
    @BindView(R.id.ac)
    ViewPager viewPager;
    @BindView(R.id.a_)
    AppBarLayout appbar;
    @BindView(R.id.jf)
    RecyclerView recyclerView;
    @BindView(R.id.cn)
    DrawerLayout drawerLayout;

    /**
     * Built in setupViewPager; onAllowed, onLimited and setupPage all read it, so they rely on
     * that method having run first.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Reports each toolbar click back to this activity through onAllowed or onLimited, keyed by
     * the clicked view's id.
     */
    private FrequencyLimiter clickLimiter;
    /**
     * Indexed by pager position in setupPage, so it needs at least as many entries as
     * createFragments returns pages.
     */
    private ArrayList<String> pageTitles;
    private DrawerHelper drawerHelper;

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it.
        if (drawerHelper.isDrawerOpen()) {
            drawerHelper.closeDrawer();
        } else {
            // Each fragment that implements BackPressHandler is offered the press in the manager's
            // order, and the first one returning true consumes it; the null check covers a manager
            // that has no fragment list.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BackPressHandler) {
                        if (((BackPressHandler) fragment).handleBackPress()) {
                            return;
                        }
                    }
                }
            }

            // When no fragment consumed the press, this setting picks between finishing the
            // activity and only sending its task to the background, which keeps the activity
            // alive.
            if (SettingsPrefs.isHighQualityImage(this)) {
                finish();
            } else {
                moveTaskToBack(false);
            }
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // The binding routes only the toolbar's clicks here, and any other id is ignored.
        int viewId = view.getId();
        if (viewId == R.id.mr) clickLimiter.check(viewId, this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views bound before the DrawerHelper below receives
        // drawerLayout and recyclerView.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        clickLimiter = FrequencyLimiter.create(2, 500L);

        drawerHelper = new DrawerHelper(this, drawerLayout, recyclerView, recyclerView, hasGroupSwitcher());
        // The saved location group is restored only while this setting is on; otherwise the drawer
        // restores with null.
        AllGroupResponse.Group locationGroup = SettingsPrefs.isMediaAutoLoad(getActivity()) ? presenter.getLocationGroup() : null;
        drawerHelper.restoreState(savedInstanceState, locationGroup);
        drawerHelper.setOnItemClickListener(this);

        // Cached groups load before the pager is built, and onSelected learns whether this
        // creation restores saved state.
        presenter.loadCachedGroups();
        setupViewPager();
        presenter.refreshUnread();
        presenter.onSelected(savedInstanceState != null);

        // Setting the adapter fires no onPageSelected for the first page, so page 0 is set up
        // here.
        if (viewPager.getCurrentItem() == 0) {
            showPage(0);
        }
    }

    public abstract int getLayoutId();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer's state is written into the bundle before the superclass saves the rest.
        drawerHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAllowed(int viewId, int count) {
        if (viewId == R.id.mr) {
            // The adapter returns the fragment already held for the current position, so the check
            // below tests the page on screen.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof Refreshable) {
                // A refresh happens only when the current page is Refreshable and visible.
                if (fragment.isVisible()) {
                    ((Refreshable) fragment).refreshCurrentPage(viewId);
                }
            }
        }
    }

    @Override
    public void onLimited(int viewId) {
        if (viewId == R.id.mr) {
            // Same lookup as onAllowed, but a limited click scrolls the visible page to its top
            // instead of refreshing it.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof ScrollToTop) {
                if (fragment.isVisible()) {
                    ((ScrollToTop) fragment).scrollCurrentToTop(viewId);
                }
            }
        }
    }

    public FrequencyLimiter getClickLimiter() {
        return clickLimiter;
    }

    public TabPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void refreshSpecificView(View view) {
        // Only a RecyclerView whose adapter is a FooterRecyclerAdapter is handled: each of its
        // header and footer views is walked by ViewThemeHelper; any other view is left as it is.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            if (adapter instanceof FooterRecyclerAdapter) {
                FooterRecyclerAdapter footerRecyclerAdapter = (FooterRecyclerAdapter) adapter;
                if (footerRecyclerAdapter.getHeaderViews() != null && footerRecyclerAdapter.getHeaderCount() > 0) {
                    for (View view1 : footerRecyclerAdapter.getHeaderViews()) {
                        ViewThemeHelper.refreshViewTree(view1, null);
                    }
                }

                if (footerRecyclerAdapter.getFooterViews() != null && footerRecyclerAdapter.getFooterCount() > 0) {
                    for (View view1 : footerRecyclerAdapter.getFooterViews()) {
                        ViewThemeHelper.refreshViewTree(view1, null);
                    }
                }
            }
        }
    }

    @Override
    public void clearUnread() {
        // Offers a bundled user guide in a two-button dialog: the first button opens
        // user_guide.html from the app's assets in HttpActivity, and the second passes no
        // listener.
        DialogUtils.showTwoButtonDialog(this, "使用手册",
                "EMore有一些可配置的高级特性，可以为你带来更好的体验", "去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = HttpActivity.newIntent(BaseMainActivity.this, "file:///android_asset/user_guide.html");
                        startActivity(intent);
                    }
                }, "不，我是老司机", null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public DrawerHelper getDrawerHelper() {
        return drawerHelper;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        // The group comes from the drawer helper rather than from the position argument, and its
        // title is read without a null check, so a group must already be selected.
        AllGroupResponse.Group selectedGroup = drawerHelper.getSelectedGroup();
        setTitle(selectedGroup.title);

        presenter.saveLocationGroup(selectedGroup);

        // Other screens learn of the new group through this event, whose payload is the selected
        // group.
        EventBusImpl.getInstance().post("event_change_group", selectedGroup);
    }

    @Override
    public void showUser(User user) {
    }

    @Override
    public void showGroups(List<ValueHolder<AllGroupResponse.Group>> groups) {
        drawerHelper.setGroups(groups);
    }

    @Override
    public void showGroupSelection(List<ValueHolder<AllGroupResponse.Group>> groups, Group group) {
        // Only the group is used; the list argument is ignored.
        drawerHelper.setSelectedGroup(group);
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void showList(List<Group> groups) {
        // This and the next three callbacks ignore position and count and hand the whole list to
        // the drawer to redraw.
        drawerHelper.showGroups(groups);
    }

    @Override
    public void showListRange(List<Group> groups, int position, int count) {
        drawerHelper.showGroups(groups);
    }

    @Override
    public void notifyItemChanged(List<Group> groups, int position) {
        drawerHelper.showGroups(groups);
    }

    @Override
    public void notifyItemRemoved(List<Group> groups, int position) {
        drawerHelper.showGroups(groups);
    }

    @Override
    public void showHint(String hint) {
        showError(hint);
    }

    /**
     * Asks for a group's name: a new group's, or the new name of group.
     */
    public void askGroupName(final Group group) {
        // A null group means a new group is being created; otherwise the field starts with the
        // current name and the group is renamed by its id.
        final EditText input = new EditText(this);
        if (group != null) {
            input.setText(group.getName());
        }
        DialogUtils.showCustomDialog(this, input, group == null ? "新建分组" : "修改分组名", getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // A blank or whitespace-only name closes the dialog without calling the
                        // presenter.
                        if (name.isEmpty()) {
                            return;
                        }
                        if (group == null) {
                            presenter.createGroup(name);
                        } else {
                            presenter.renameGroup(group.getId(), name);
                        }
                    }
                }, getString(R.string.ak), null).show();
    }

    public void confirmDeleteGroup(final Group group) {
        // The group must be non-null, since its name goes into the prompt; deletion happens only
        // through the confirm button.
        DialogUtils.showTwoButtonDialog(this, null, "删除分组 " + group.getName() + "？", getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteGroup(group);
                    }
                }, getString(R.string.ak), null);
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void showTitle(String title) {
        // The given text becomes the body of a one-button dialog.
        DialogUtils.showConfirmDialog(this, "更新内容", title, "关闭", null);
    }

    protected void setupViewPager() {
        pageTitles = createTitles();
        ArrayList<Fragment> fragments = createFragments();
        // The adapter receives a copy of the fragment list, paired by index with pageTitles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(fragments), pageTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page's fragment stays alive; with 3
        // pages the limit is 3.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(this);
    }

    protected abstract ArrayList<String> createTitles();

    protected abstract ArrayList<Fragment> createFragments();

    protected abstract boolean hasGroupSwitcher();

    /**
     * After the page is set up the app bar is expanded, so a newly chosen page never opens under a
     * collapsed bar.
     */
    protected void showPage(int position) {
        setupPage(position);
        appbar.setExpanded(true);
    }

    protected void setupPage(int position) {
        Fragment fragment = pagerAdapter.getItem(position);
        // The discover page gets zero elevation, posted so it runs after what is already queued on
        // the UI thread; every other page gets the dimension's elevation at once.
        if (fragment instanceof DiscoverPageFragmentV1) {
            appbar.post(new Runnable() {
                @Override
                public void run() {
                    ViewCompat.setElevation(appbar, 0.0F);
                }
            });
            Logger.log(this, "setViewStatus %s", fragment.getClass().getSimpleName());
        } else {
            ViewCompat.setElevation(appbar, getResources().getDimensionPixelSize(R.dimen.bo));
        }

        // On the home feed the selected group's title wins, and the page title is used only when
        // no group is selected.
        if (fragment instanceof HomeFeedFragment) {
            AllGroupResponse.Group group = drawerHelper.getSelectedGroup();
            if (group != null) {
                setTitle(group.title);
            } else {
                setTitle(pageTitles.get(position));
            }
        } else {
            setTitle(pageTitles.get(position));
        }

        // The drawer of groups opens on the home feed, whose timeline the picked group sets, and
        // stays shut on every other page.
        drawerHelper.setDrawerEnabled(fragment instanceof HomeFeedFragment);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
