/*
 * Shows the signed-in user's profile summary, counts and menu shortcuts, and relays its actions to
 * MainUserPresenter and other screens. Dependency injection supplies the presenter with the
 * current uid. loadData and pull-to-refresh ask the presenter for data, which comes back through
 * the MessageCountView callbacks: showUserMessage, setCount, showUnreadMessage, setFlag,
 * setVisible and clearCount. A night-mode switch writes its state to ThemeManager and is brought
 * back in line with it on each start. The options menu opens settings or a QR scanner whose result
 * is routed as a link.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.norvitix.emore.ui.view.MessageCountView;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.widget.theme.Switch;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.toast.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MeFragment extends BaseMvpFragment<MainUserPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        CompoundButton.OnCheckedChangeListener, ActionCallback, MessageCountView {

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
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.m0)
    Switch switchCompat;
    @BindView(R.id.o5)
    TextView tvFollowUnreadCount;

    /**
     * Stays null until showUserMessage first receives a non-null user; the profile click branches
     * read its id.
     */
    private User user;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder returned here is released in onDestroyView, so bound views are valid only
        // between these two calls.
        View view = inflater.inflate(R.layout.br, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scanned QR code is opened as a link, anything else goes the default way
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null when the result is not from the scanner, and a
        // cancelled scan has null contents; both fall through to the default handling.
        if (result != null && result.getContents() != null) {
            Logger.log(this, result.getContents());
            LinkRouter.route(getActivity(), result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so the menu from getMenuRes and setupMenu is shown and its clicks reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // This fragment is the refresh listener, and onRefresh() is its callback. The spinner is cleared
        // only by onRefreshComplete.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.cr)
                , getResources().getColor(R.color.cs), getResources().getColor(R.color.ct), getResources().getColor(R.color.cu));
        switchCompat.setOnCheckedChangeListener(this);
        // The profile block stays hidden until showUserMessage fills it, so empty fields are never
        // on screen.
        llRoot.setVisibility(View.GONE);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The module is built with the current account uid and this fragment as its view, which is
        // how the presenter learns which user to load and where to send results.
        MeComponent.builder().meModule(new ArticleModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showUnreadMessage(UnReadMessage unReadMessage) {
        // Only a positive follower count shows the badge; zero or a negative count hides it.
        if (unReadMessage.getFollower() > 0) {
            tvFollowUnreadCount.setVisibility(View.VISIBLE);
            tvFollowUnreadCount.setText(String.valueOf(unReadMessage.getFollower()));
        } else {
            tvFollowUnreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserMessage(User user) {
        if (user != null) {
            this.user = user;
            // The large avatar is cropped to a circle, with a placeholder drawable shown until it
            // loads.
            ImageLoader.with(this).load(user.getAvatar_large())
                    .circleCrop().placeholder(R.drawable.fq).into(ivAvatar);
            tvName.setText(user.getScreen_name());
            tvDesc.setText(String.format("简介：%s", user.getDescription()));
            tvStatusCount.setText(CountFormatUtils.formatCount(getActivity(), user.getStatuses_count()));
            tvFollowingCount.setText(CountFormatUtils.formatCount(getActivity(), user.getFriends_count()));
            tvFollowerCount.setText(CountFormatUtils.formatCount(getActivity(), user.getFollowers_count()));
            llRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFlag(Boolean update) {
        // The badge color depends only on the flag: true picks one color resource, false the
        // other.
        tvDraftCount.setBadgeColor(update? ContextCompat.getColor(getActivity(), R.color.bf) :
                ContextCompat.getColor(getActivity(), R.color.bg));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so both handled menu items report the event as consumed; only unknown items
        // defer to the superclass.
        boolean result = true;
        if (item.getItemId() == R.id.l3) {
            startActivity(SettingActivity.newIntent(getActivity(), getString(R.string.gr), SettingsFragment.class));
        } else if (item.getItemId() == R.id.ke) {
            // Binding the scanner to this fragment makes its result arrive in this fragment's
            // onActivityResult. The scan is limited to QR codes, with locked orientation and no
            // beep.
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setPrompt("扫描二维码");
            integrator.setOrientationLocked(true);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void clearCount() {
        // Stops the refresh spinner that setVisible or a pull gesture started.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.m;
    }

    @Override
    protected void loadData() {
        // The first load goes through the presenter's onCreate, while later pulls call refresh.
        presenter.onCreate();
    }

    @Override
    public void onAction(int code) {
        // The action code is ignored, so every callback opens the same ThemeFragment screen.
        startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.gw), ThemeFragment.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass so the bound views are cleared only once the view is being
        // destroyed.
        unbinder.unbind();
    }

    @Override
    protected void setupMenu(Menu menu) {
        super.setupMenu(menu);
        // Adds the scan item in code, with the same id that onOptionsItemSelected checks, and
        // always shows it as an action button.
        MenuItem item = menu.add(-1, R.id.ke, 0, R.string.gk);
        item.setIcon(R.drawable.gq);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Night mode can change on another screen while this one is stopped, so the switch is
        // resynced on every start. It is rewritten only when its state differs from the stored
        // one.
        boolean night = ThemeManager.getInstance().isNightMode();
        boolean checked = switchCompat.isChecked();
        if (night != checked) {
            Logger.log(this, "onStart Switch night update");
            switchCompat.setCheckedSilently(night, false);
        }
    }

    @Override
    public void setCount(int draftCount) {
        // A count of zero hides the badge, but the text is still updated, so the badge shows the
        // current count as soon as it is made visible.
        tvDraftCount.setVisibility(draftCount > 0 ? View.VISIBLE: View.GONE);
        tvDraftCount.setText(CountFormatUtils.formatCount(getActivity(), draftCount));
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void setVisible(boolean showLoading) {
        // The showLoading flag is ignored; every call turns the spinner on.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log(this, "onCheckedChanged %s", isChecked);
        // Each toggle is written straight to ThemeManager. onStart() pulls the value back the other
        // way.
        ThemeManager.getInstance().setNightMode(getActivity(), isChecked);
    }

    @OnClick({R.id.fq, R.id.oh, R.id.ha, R.id.h8, R.id.hc, R.id.e_, R.id.hp, R.id.h6, R.id.he, R.id.ht, R.id.hw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fq:
            // The avatar, name and one other entry all open the profile of the loaded user.
            case R.id.oh:
            case R.id.hp:
                startActivity(UserInfoActivity.newIntent(getActivity(), user.getId()));
                break;
            case R.id.e_:
                // Opens the follower list by reusing the arguments that FollowFragment.newInstance
                // builds for a fixed container id.
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), "粉丝",
                        FollowFragment.class, FollowFragment.newInstance("231016_-_selffans").getArguments()));
                break;
            case R.id.ha:
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.bm), FavoriteFragment.class));
                break;
            case R.id.h8:
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.av), VisibilityFragment.class));
                break;
            case R.id.hc:
                startActivity(new Intent(getActivity(), FriendshipActivity.class));
                break;
            case R.id.h6:
                // Uses the account manager's uid rather than the loaded user, so this works before
                // the profile arrives.
                startActivity(MyAttitudesActivity.newIntent(getActivity(), AccountManager.getInstance().getCurrentUid()));
                break;
            case R.id.he:
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), getString(R.string.cs), DraftFragment.class));
                break;
            case R.id.ht:
                // Theme styles cannot be changed while night mode is on
                if (ThemeManager.getInstance().isNightMode()) {
                    ToastUtils.show(getActivity(), getString(R.string.fm));
                } else {
                    startActivity(DefaultFragmentActivity.newIntent(getActivity(), "主题风格", ThemeListFragment.class));
                }
                break;
            case R.id.hw:
                startActivity(new Intent(getActivity(), FollowTopicActivity.class));
                break;
            default:
                break;
        }
    }

}
