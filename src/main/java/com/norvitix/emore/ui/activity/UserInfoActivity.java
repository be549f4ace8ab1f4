/*
 * Shows one user's profile and fills it in from a UserDetailPresenter that is injected in
 * setupComponent with the "id" or "name" extra. The presenter calls back into the view methods
 * here: showUser fills the header and, the first time only, builds the three tabbed pages;
 * setFollowed sets the follow button; showGroupUsers enables the groups menu item. Taps go the
 * other way, to toggleFollow, updateGroups and refresh. The fields groups and followed hold the
 * presenter's last answers, so the button and menu act on what was last reported. A swipe to
 * refresh, or a confirmed profile edit, asks the presenter to load again.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.GroupAboutUser;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.UserInfoActivityComponentImpl;
import com.norvitix.emore.di.provider.UserPresenterModule;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.UserDetailPresenter;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.PicGridFragment;
import com.norvitix.emore.ui.fragment.UserInfoFragment;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;
import com.norvitix.emore.ui.view.UserDetailView;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A user's profile, found by id ("id") or by screen name ("name"), over the pages of the user's
 * posts, details and pictures. The follow button follows and unfollows, or on one's own profile
 * edits it; the menu puts the user into this account's groups.
 */
public class UserInfoActivity extends BaseMvpActivity<UserDetailPresenter>
        implements UserDetailView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * A menu item id and a request code are checked in separate places, so both can be 1 without
     * clashing.
     */
    private static final int MENU_GROUPS = 1;
    private static final int REQUEST_EDIT = 1;

    public static Intent newIntent(Context context, long uid) {
        return new Intent(context, UserInfoActivity.class).putExtra("id", uid);
    }

    public static Intent newIntent(Context context, String screenName) {
        return new Intent(context, UserInfoActivity.class).putExtra("name", screenName);
    }

    Toolbar toolbar;
    TextView txtName;
    ImageView imgVerified;
    ImageView imgGender;
    TextView txtFriendsCounter;
    TextView txtFollowersCounter;
    TextView txtDesc;
    CollapsingToolbarLayout collapsingToolbar;
    TabLayout tabLayout;
    AppBarLayout appbar;
    ImageView ivAvatar;
    View layDetail;
    ViewPager viewPager;
    View viewRoot;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvTitleUserName;
    ImageView ivCovers;
    TextView tvFollowStatus;

    /**
     * Stays null until the presenter reports this account's groups, and until then inflateMenu
     * adds no groups item.
     */
    private List<GroupAboutUser> groups;
    /**
     * The follow state from the last setFollowed call; onClick uses it to decide whether a tap
     * needs confirming.
     */
    private boolean followed;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // A missing "id" extra reads as 0 and a missing "name" as null, so each newIntent overload
        // supplies exactly one of the two lookup keys.
        UserInfoActivityComponentImpl.newBuilder()
                .setModule(new UserPresenterModule(this, getIntent().getLongExtra("id", 0),
                        getIntent().getStringExtra("name"), 0, this))
                .setAppComponent(appComponent)
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setHomeAsUpEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        tvFollowStatus.setOnClickListener(this);
        // The spinner stays on from creation until the presenter calls hideLoading3 or
        // onRefreshComplete.
        showLoading();
    }

    @Override
    public void showUser(User user) {
        // Clears the toolbar's own title, because the screen name is shown in tvTitleUserName
        // instead.
        setTitle(null);
        tvTitleUserName.setText(user.getScreen_name());
        // With a remark the name reads "name (remark)". With a null or empty remark it is the
        // plain screen name.
        txtName.setText(TextUtils.isEmpty(user.getRemark()) ? user.getScreen_name()
                : user.getScreen_name() + " (" + user.getRemark() + ")");
        AppUtils.setVerifiedIcon(imgVerified, user);
        // Only "m" and "f" get an icon, and the boolean passed is true for "m". Any other value,
        // including null, hides the gender view.
        if ("m".equals(user.getGender()) || "f".equals(user.getGender())) {
            AppUtils.setGenderIcon("m".equals(user.getGender()), imgGender);
        } else {
            imgGender.setVisibility(View.GONE);
        }
        txtDesc.setText(user.getDescription());
        txtFriendsCounter.setText("关注 " + CountFormatUtils.formatCountPlain(this, user.getFriends_count()));
        txtFollowersCounter.setText("粉丝 " + CountFormatUtils.formatCountPlain(this, user.getFollowers_count()));
        ImageLoader.with(this).load(user.getAvatar_large()).circleCrop().placeholder(R.drawable.fq).into(ivAvatar);
        // Only the first cover is loaded. When the list is null or empty, ivCovers is left as the
        // layout has it.
        if (user.getCovers() != null && !user.getCovers().isEmpty()) {
            ImageLoader.with(this).load(user.getCovers().get(0).cover).into(ivCovers);
        }
        // The pages are built only on the first call. Later calls, such as after a refresh, update
        // only the header, so each fragment keeps the arguments it was created with.
        if (viewPager.getAdapter() == null) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            fragments.add(StatusVisibilityFragment.newInstance(user.getId()));
            titles.add("微博");
            fragments.add(UserInfoFragment.newInstance(user));
            titles.add("资料");
            fragments.add(PicGridFragment.newInstance(user.getId()));
            titles.add("相册");
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
            // A limit of 3, the page count, keeps every page alive while the user swipes between
            // tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void showGroupUsers(List<GroupAboutUser> data) {
        groups = data;
        // Rebuilding the options menu makes inflateMenu run again, now with groups set.
        invalidateOptionsMenu();
    }

    @Override
    public void setFollowed(boolean isFollowed) {
        followed = isFollowed;
        tvFollowStatus.setVisibility(View.VISIBLE);
        // Three labels are possible: the edit-profile label on one's own profile, otherwise the
        // followed or not-followed label.
        tvFollowStatus.setText(presenter.isSelf() ? "编辑资料" : isFollowed ? "已关注" : "加关注");
    }

    @Override
    public void onClick(View v) {
        // On one's own profile the button opens the editor, and onActivityResult reloads after a
        // confirmed edit. If the user is already followed, toggleFollow runs only after the
        // dialog's positive button. If not, it runs at once.
        if (presenter.isSelf()) {
            startActivityForResult(EditUserInfoActivity.newIntent(this, presenter.getUser()), REQUEST_EDIT);
        } else if (followed) {
            DialogUtils.showTwoButtonDialog(this, getString(R.string.ct), getString(R.string.b4), getString(R.string.fo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.toggleFollow();
                        }
                    }, getString(R.string.ak), null);
        } else {
            presenter.toggleFollow();
        }
    }

    @Override
    protected void inflateMenu(Menu menu) {
        // The item is added whenever groups is non-null, even for an empty list, which opens a
        // dialog with no entries.
        if (groups != null) {
            menu.add(Menu.NONE, MENU_GROUPS, Menu.NONE, "分组");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_GROUPS) {
            chooseGroups();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers this account's groups, those that hold the user checked; the confirmed choice moves
     * the user in and out of them.
     */
    private void chooseGroups() {
        // checked starts as each group's membership and is then changed in place by the
        // multi-choice listener, so it always holds the dialog's current ticks.
        final String[] names = new String[groups.size()];
        final boolean[] checked = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            names[i] = groups.get(i).name;
            checked[i] = groups.get(i).member;
        }
        DialogUtils.showMultiChoiceDialog(this, "分组", names, getString(R.string.ak), null, getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Long> add = new ArrayList<>();
                        List<Long> remove = new ArrayList<>();
                        // Only groups whose tick differs from their membership are sent. For
                        // example, if group A was a member and is now unticked, and group B was
                        // not and is now ticked, then add holds B's id and remove holds A's. A box
                        // ticked and then unticked again sends nothing.
                        for (int i = 0; i < groups.size(); i++) {
                            if (checked[i] != groups.get(i).member) {
                                (checked[i] ? add : remove).add(groups.get(i).id);
                            }
                        }
                        presenter.updateGroups(add, remove);
                    }
                }, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit reloads the profile. A cancelled editor leaves the screen
        // unchanged.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading3() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Hides the follow button and the pages but leaves the header views in place.
        tvFollowStatus.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
