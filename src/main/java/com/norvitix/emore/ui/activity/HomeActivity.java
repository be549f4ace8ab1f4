package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.dagger.component.DaggerActivityComponent;
import com.norvitix.emore.di.provider.ActivityModule;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;
import com.norvitix.emore.ui.callback.DoubleClickCallBack;
import com.norvitix.emore.ui.callback.TabClickInterceptHandler;
import com.norvitix.emore.ui.fragment.DiscoverPageFragmentV1;
import com.norvitix.emore.ui.fragment.HomeFeedFragment;
import com.norvitix.emore.ui.fragment.MeFragment;
import com.norvitix.emore.ui.fragment.TimelineFragment;
import com.norvitix.emore.helper.ViewThemeHelper;
import com.norvitix.emore.widget.Fab;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.DrawableUtil;
import com.norvitix.lib.util.Logger;
import com.norvitix.nav.BottomNavItemView;
import com.norvitix.nav.BottomNavigationLayout;
import com.norvitix.nav.NavigationItem;

import java.util.ArrayList;

/**
 * Main screen. Bottom nav tabs, pager pages and titles must line up one to one: 3 entries without
 * discover and 4 with it.
 */
public class HomeActivity extends BaseMainActivity implements BottomNavigationLayout.OnTabSelectedListener{

	/**
	 * Last app bar offset seen, used to detect a return to fully expanded.
	 */
	private int verticalOffset = 0;

    @BindView(R.id.am)
    BottomNavigationLayout bottomNavigationLayout;

    @BindView(R.id.dq)
    Fab fab;

    private void updateFabVisibility(boolean show) {
        // The fab shows only when the caller asks and the fab preference is on.
        show = SettingsPrefs.isFabEnabled(this) ?show:false;
        if (show) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

	@Override
	public void onAllowed(int methodId, int value) {
		super.onAllowed(methodId, value);
		switch (methodId) {
			// Reached only through the click limiter after a tab reselection. The current page's
			// fragment gets the tap if it handles tab clicks.
			case R.id.am:
				int position = viewPager.getCurrentItem();
				Fragment fragment = getPagerAdapter().getItem(position);
				if (fragment instanceof DoubleClickCallBack && fragment.isVisible()) {
					((DoubleClickCallBack) fragment).onDoubleClick(methodId);
				}
				break;
		}
	}

	@Override
	public void onIntercepted(int methodId) {
		super.onIntercepted(methodId);
		// The limiter refused the click. The current fragment is told if it wants to know.
		if (methodId == R.id.am) {
			Fragment fragment = getPagerAdapter().getItem(viewPager.getCurrentItem());
			if (fragment instanceof TabClickInterceptHandler) {
				((TabClickInterceptHandler) fragment).onTabClickIntercepted(methodId);
			}
		}
	}

	@Override
	protected void setupComponent(AppComponent appComponent) {
		DaggerActivityComponent.builder()
				.activityModule(new ActivityModule(AccountManager.getInstance().getCurrentUid(), this))
				.appComponent(appComponent)
				.build()
				.inject(this);
	}

	protected boolean showLoadingStart() {
		return false;
	}

	@Override
	protected boolean hasGroupSwitcher() {
		return true;
	}

	@Override
	protected ArrayList<Fragment> createFragments() {
		ArrayList<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(new HomeFeedFragment());
		fragmentList.add(new TimelineFragment());
        if (SettingsPrefs.isDiscoverEnabled(this)) {
            fragmentList.add(new DiscoverPageFragmentV1());
        }
		fragmentList.add(new MeFragment());
		return fragmentList;
	}

    @Override
    protected ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>(4);
        titles.add(getString(R.string.cu));
        titles.add(getString(R.string.f7));
        if (SettingsPrefs.isDiscoverEnabled(this)) {
            titles.add(getString(R.string.cv));
        }
        titles.add(getString(R.string.f1));
        return titles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so the inflated layout already uses it.
        if (SettingsPrefs.useAlternateHomeStyle(this)) {
            getTheme().applyStyle(R.style.e0, true);
        } else {
            getTheme().applyStyle(R.style.dz, true);
        }
        super.onCreate(savedInstanceState);
        ViewCompat.setElevation(bottomNavigationLayout, (float) DensityUtils.dp2px(this, 12.0F));
        ViewThemeHelper.refreshViewTree(bottomNavigationLayout, new ThemeUtils.ExtraRefreshable() {
            @Override
            public void refreshGlobal(Activity activity) {

            }

            @Override
            public void refreshSpecificView(View view) {
                HomeActivity.this.refreshSpecificView(view);
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The bar went from partly collapsed (negative offset) back to fully expanded (0).
                // A hidden bottom nav is shown again so both bars agree.
                if (verticalOffset < 0 && i == 0) {
                    if (bottomNavigationLayout.isHidden()) {
                        bottomNavigationLayout.showAnimated();
                        Logger.log(HomeActivity.this, "上下导航不一致 统一");
                    }
                }
                verticalOffset = i;
            }
        });
        fab.tint();
    }

    @Override
    protected void showPage(int page) {
        super.showPage(page);
        // Programmatic page changes always reveal the bottom nav and move its selection to the
        // page.
        bottomNavigationLayout.showAnimated();
        bottomNavigationLayout.selectTab(page, false);
    }

    @Override
    protected void setupPage(int position) {
        super.setupPage(position);
        // The toolbar auto-hides on every page except index 3.
        setToolbarAutoHide(position != 3);

        // The fab appears only on page 0, the home feed.
        updateFabVisibility(position == 0);
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();

        int inactiveColor = ThemeUtils.getColorById(this, R.color.aj);
        int activeColor = ThemeUtils.getColorById(this, R.color.bg);

        bottomNavigationLayout
                .addItem(new NavigationItem(getString(R.string.cu), getResources().getDrawable(R.drawable.k6))
                        .setInactiveColor(inactiveColor).setActiveColor(activeColor))
                .addItem(new NavigationItem(getString(R.string.f7), getResources().getDrawable(R.drawable.kq))
                        .setInactiveColor(inactiveColor).setActiveColor(activeColor));

        if (SettingsPrefs.isDiscoverEnabled(this)) {
            bottomNavigationLayout.addItem(new NavigationItem(getString(R.string.cv), getResources().getDrawable(R.drawable.l2))
                    .setInactiveColor(inactiveColor).setActiveColor(activeColor));
        }
        bottomNavigationLayout.addItem(new NavigationItem(getString(R.string.f1), getResources().getDrawable(R.drawable.kp))
						.setInactiveColor(inactiveColor).setActiveColor(activeColor))
                .inflateTabs();

        bottomNavigationLayout.setTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // Reselecting a tab goes through the click limiter, which answers with onAllowed or
        // onIntercepted for the nav id.
        getClickLimiter().handleClick(bottomNavigationLayout.getId(), this);
    }

    public void setToolbarAutoHide(boolean autoHide) {
        // Hide mode 1 pins both the toolbar and the bottom nav.
        if (SettingsPrefs.getBottomNavHideMode(this) == 1) {
            autoHide = false;
        }

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        // 5 = scroll | enterAlways, 16 = snap
        params.setScrollFlags(autoHide ? 5 : 16);
        mToolbar.setLayoutParams(params);

        bottomNavigationLayout.setAutoHideEnabled(autoHide);
    }

    @Override
    public void setUnreadState(boolean showMeUnreadCount, int count) {

    }

    @Override
    public void showUser(User user) {

    }

    @OnClick({R.id.dq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dq:
                startActivity(new Intent(getContext2(), PublishStatusActivity.class));
                break;
        }
    }

    @Override
    public void showUnread(UnReadMessage unReadMessage, long followerCount) {
        // The home badge stays 0 when its preference is off, so it hides.
        int tagUnread =  0;
        if (SettingsPrefs.isHomeUnreadBadgeEnabled(this)) {
            tagUnread = unReadMessage.getStatus_home();
        }

        TextView tvBadge = bottomNavigationLayout.getTab(0).getTvBadge();
        if (tagUnread > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(String.valueOf(tagUnread));
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        // Direct messages always count. Each other source is added only when its notification
        // preference is on. For example, dm 2 plus cmt 3 with comment notify on gives 5.
        tagUnread = unReadMessage.getDm_single();
        if (SettingsPrefs.isCommentNotifyEnabled(this)) {
            tagUnread += + unReadMessage.getCmt();
        }

        if (SettingsPrefs.isMentionStatusNotifyEnabled(this)) {
            tagUnread +=  + unReadMessage.getMention_status();
        }

        if (SettingsPrefs.isMentionCommentNotifyEnabled(this)) {
            tagUnread +=  + unReadMessage.getMention_cmt();
        }

        if (SettingsPrefs.isAttitudeNotifyEnabled(this)) {
            tagUnread += unReadMessage.getAttitude();
        }

        if (SettingsPrefs.isMsgboxNotifyEnabled(this)) {
            tagUnread += unReadMessage.getMsgbox();
        }

        tvBadge = bottomNavigationLayout.getTab(1).getTvBadge();
        if (tagUnread > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(String.valueOf(tagUnread));
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        tagUnread = unReadMessage.getFollower();
        // The last child is taken as the Me tab whether or not discover exists. Its badge sums new
        // followers and followerCount.
        tvBadge = bottomNavigationLayout.getTab(bottomNavigationLayout.getChildCount() - 1).getTvBadge();
        tagUnread +=followerCount;
        if (tagUnread > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(String.valueOf(tagUnread));
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSpecificView(View v) {
        super.refreshSpecificView(v);
        if (v instanceof BottomNavItemView) {
            BottomNavItemView bottomNavItemView = (BottomNavItemView) v;
            Drawable drawable = bottomNavItemView.getIconImageView().getDrawable();
            // The icon is tinted by selected state. The label color list maps selected to
            // activeColor, and unselected and the empty fallback set to inactiveColor.
            int inactiveColor = ThemeUtils.getColorById(this, R.color.bg);
            int activeColor =  ThemeUtils.getColorById(this, R.color.aj);
            bottomNavItemView.setIcon(DrawableUtil.createStateTintDrawable(drawable, inactiveColor, activeColor));
            bottomNavItemView.getLabelTextView().setTextColor(new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},
                    {-android.R.attr.state_selected},
                    {}
            },
                    new int[]{activeColor,
                            inactiveColor,
                            inactiveColor}));
        } else if (v == bottomNavigationLayout) {
            // Theme refresh for the nav container itself repaints its background.
            bottomNavigationLayout.setBackgroundColor(ThemeUtils.getColorById(this, R.color.b0));
        }
    }
}
