package com.norvitix.emore.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvitix.badge.BadgeTextView;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.MeComponent;
import com.norvitix.emore.di.provider.ArticleModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.MainUserPresenter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.FollowTopicActivity;
import com.norvitix.emore.ui.activity.FriendshipActivity;
import com.norvitix.emore.ui.activity.MyAttitudesActivity;
import com.norvitix.emore.ui.activity.SettingActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.callback.ActionCallback;
import com.norvitix.emore.ui.fragment.preference.SettingsFragment;
import com.norvitix.emore.ui.fragment.status.VisibilityFragment;
import com.norvitix.emore.ui.fragment.user.FollowFragment;
import com.norvitix.emore.ui.view.MeView;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.widget.theme.Switch;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.toast.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Profile screen for the current account. Content stays hidden until a user arrives, and the
 * refresh spinner and night-mode switch feed back into the presenter and ThemeManager.
 */
public class MeFragment extends BaseMvpFragment<MainUserPresenter> implements android.support.v4.widget.o.b_2,
        CompoundButton.OnCheckedChangeListener, ActionCallback, MeView {

    @BindView(R.id.fq)
    ImageView ivAvatar;
    @BindView(R.id.oh)
    TextView tvName;
    @BindView(R.id.nw)
    TextView tvDesc;
    @BindView(R.id.p0)
    TextView tvStatusCount;
    @BindView(R.id.o8)
    TextView tvFollowingCount;
    @BindView(R.id.o6)
    TextView tvFollowerCount;
    @BindView(R.id.nz)
    BadgeTextView tvDraftCount;
    @BindView(R.id.hm)
    LinearLayout llRoot;
    @BindView(R.id.lz)
    android.support.v4.widget.o swipeRefreshLayout;
    @BindView(R.id.m0)
    Switch switchCompat;
    @BindView(R.id.o5)
    TextView tvFollowUnreadCount;

    private User user;

    Unbinder unbinder;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.br, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // A scanned QR code is opened as a link, anything else goes the default way
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means this activity result did not come from the scanner. A scan with no
        // value is treated the same way and goes to super.
        if (result != null && result.a() != null) {
            Logger.log(this, result.a());
            LinkRouter.route((Context) j(), result.a());
        } else {
            super.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        c(true);

        // This fragment is the refresh listener, and g_() is its callback. The spinner is cleared
        // only by onRefreshComplete.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(k().getColor(R.color.cr)
                , k().getColor(R.color.cs), k().getColor(R.color.ct), k().getColor(R.color.cu));
        switchCompat.setOnCheckedChangeListener(this);
        // Hidden until showUser receives a non-null user, which makes it visible again.
        llRoot.setVisibility(View.GONE);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The article module is scoped to the current account's uid, with this fragment as its
        // view.
        MeComponent.builder().articleModule(new ArticleModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showUnReadMessage(UnReadMessage unReadMessage) {
        // Zero or negative counts hide the badge instead of showing "0".
        if (unReadMessage.getFollower() > 0) {
            tvFollowUnreadCount.setVisibility(View.VISIBLE);
            tvFollowUnreadCount.setText(String.valueOf(unReadMessage.getFollower()));
        } else {
            tvFollowUnreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUser(User user) {
        // A null user leaves the screen unchanged. The stored user is what the profile clicks
        // below rely on.
        if (user != null) {
            this.user = user;
            ImageLoader.with(this).load(user.getAvatar_large())
                    .circleCrop().placeholder(R.drawable.fq).into(ivAvatar);
            tvName.setText(user.getScreen_name());
            tvDesc.setText(String.format("简介：%s", user.getDescription()));
            tvStatusCount.setText(CountFormatUtils.formatCount(j(), user.getStatuses_count()));
            tvFollowingCount.setText(CountFormatUtils.formatCount(j(), user.getFriends_count()));
            tvFollowerCount.setText(CountFormatUtils.formatFollowerCount(j(), user.getFollowers_count()));
            llRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDraftUpdateState(Boolean update) {
        // update must not be null, since it is unboxed to pick one of the two badge colours.
        tvDraftCount.setBadgeColor(update? android.support.v4.content.c_2.c(j(), R.color.bf) :
                android.support.v4.content.c_2.c(j(), R.color.bg));
    }

    @Override
    public boolean a(MenuItem item) {
        boolean result = true;
        // R.id.ke is the scan item added in setupMenu. Its result comes back through the
        // activity-result method above.
        if (item.getItemId() == R.id.l3) {
            a(SettingActivity.newIntent(j(), c(R.string.gr), SettingsFragment.class));
        } else if (item.getItemId() == R.id.ke) {
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.d);
            integrator.a("扫描二维码");
            integrator.a(true);
            integrator.b(false);
            integrator.c();
        } else {
            // Items not handled here go to super so that base menu handling still works.
            result = super.a(item);
        }
        return result;
    }

    @Override
    public void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.m;
    }

    @Override
    protected void loadData() {
        // The presenter starts on first visibility rather than when the view is created.
        presenter.onCreate();
    }

    @Override
    public void onAction(int code) {
        // The code is not checked, so every action opens the theme screen.
        a(DefaultFragmentActivity.newIntent(j(), c(R.string.gw), ThemeFragment.class));
    }

    @Override
    public void e() {
        super.e();
        // Runs after super. A second call throws from the binding.
        unbinder.unbind();
    }

    @Override
    protected void setupMenu(Menu menu) {
        super.setupMenu(menu);
        // The id must stay R.id.ke to match the item handler. SHOW_AS_ACTION_ALWAYS keeps the scan
        // icon in the bar.
        MenuItem item = menu.add(-1, R.id.ke, 0, R.string.gk);
        item.setIcon(R.drawable.gq);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void e_() {
        super.e_();
        boolean night = ThemeManager.getInstance().isNightMode();
        boolean checked = switchCompat.isChecked();
        // The switch is touched only when it disagrees with the stored mode, for example after the
        // mode was changed from another screen.
        if (night != checked) {
            Logger.log(this, "onStart Switch night update");
            switchCompat.setCheckedSilently(night, false);
        }
    }

    @Override
    public void showDraftCount(int draftCount) {
        // The text is set even when the badge is hidden, so it is current once the badge
        // reappears.
        tvDraftCount.setVisibility(draftCount > 0 ? View.VISIBLE: View.GONE);
        tvDraftCount.setText(CountFormatUtils.formatCount(j(), draftCount));
    }

    @Override
    public void g_() {
        presenter.refresh();
    }

    @Override
    public void showLoading(boolean showLoading) {
        // Always turns the spinner on, whatever the argument.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log(this, "onCheckedChanged %s", isChecked);
        // Each toggle is written straight to ThemeManager. e_() pulls the value back the other
        // way.
        ThemeManager.getInstance().setNightMode(j(), isChecked);
    }

    /**
     * These ids must match both the switch below and the listeners in MeFragment_ViewBinding. An
     * id missing from the switch does nothing.
     */
    @OnClick({R.id.fq, R.id.oh, R.id.ha, R.id.h8, R.id.hc, R.id.e_, R.id.hp, R.id.h6, R.id.he, R.id.ht, R.id.hw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fq:
            case R.id.oh:
            // Avatar, name and R.id.hp all open the profile. They depend on showUser having stored
            // a user.
            case R.id.hp:
                a(UserInfoActivity.newIntent(j(), user.getId()));
                break;
            case R.id.e_:
                a(DefaultFragmentActivity.newIntent(j(), "粉丝",
                        FollowFragment.class, FollowFragment.newInstance("231016_-_selffans").g()));
                break;
            case R.id.ha:
                a(DefaultFragmentActivity.newIntent(j(), c(R.string.bm), FavoriteFragment.class));
                break;
            case R.id.h8:
                a(DefaultFragmentActivity.newIntent(j(), c(R.string.av), VisibilityFragment.class));
                break;
            case R.id.hc:
                a(new Intent(j(), FriendshipActivity.class));
                break;
            case R.id.h6:
                // Uses the signed-in account's uid, not the id of the stored user.
                a(MyAttitudesActivity.newIntent(j(), AccountManager.getInstance().getCurrentUid()));
                break;
            case R.id.he:
                a(DefaultFragmentActivity.newIntent(j(), c(R.string.cs), DraftFragment.class));
                break;
            case R.id.ht:
                // Theme styles cannot be changed while night mode is on
                if (ThemeManager.getInstance().isNightMode()) {
                    ToastUtils.show(j(), c(R.string.fm));
                } else {
                    a(DefaultFragmentActivity.newIntent(j(), "主题风格", ThemeListFragment.class));
                }
                break;
            case R.id.hw:
                a(new Intent(j(), FollowTopicActivity.class));
                break;
            default:
                break;
        }
    }

}
