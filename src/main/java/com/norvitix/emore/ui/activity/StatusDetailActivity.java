/*
 * Detail screen for one status. The status card sits in a collapsing app bar, and below it is a
 * pager of three lists: first the comment floor or a LongIdFragment, then reposts, then attitudes.
 * setupComponent reads the status or its id, plus an optional anchor, from the intent and injects
 * a StatusDetailPresenter. The presenter pushes data back through the StatusDetailView methods,
 * chiefly showStatusWrap, which stores the status and builds the pager and card on its first call.
 * Click handlers, menu actions and count setters share the cached status field, and many of them
 * do nothing while it is null.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.norvitix.adapter.BaseItemViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.StatusDetailActivityComponent;
import com.norvitix.emore.di.provider.StatusPresenterModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.impl.StatusDetailPresenter;
import com.norvitix.emore.ui.activity.publish.CommentStatusActivity;
import com.norvitix.emore.ui.activity.publish.EasyCommentActivity;
import com.norvitix.emore.ui.activity.publish.RelayStatusActivity;
import com.norvitix.emore.ui.adapter.StatusAdapter;
import com.norvitix.emore.ui.adapter.TabPagerAdapter;
import com.norvitix.emore.ui.fragment.AttitudeListFragment;
import com.norvitix.emore.ui.fragment.CommentReplaysFragment;
import com.norvitix.emore.ui.fragment.LongIdFragment;
import com.norvitix.emore.ui.fragment.RepostListFragment;
import com.norvitix.emore.ui.view.StatusDetailView;
import com.norvitix.emore.util.AnimUtils;
import com.norvitix.emore.util.CountFormatUtils;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.ChoiceDialog;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.helper.ShareHelper;
import com.norvitix.emore.widget.StatusDetailTabLayout;
import com.norvitix.emore.widget.recyclerview.ItemClickListener;
import com.norvitix.lib.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatusDetailActivity extends ToolbarActivity<StatusDetailPresenter>
        implements AppBarLayout.OnOffsetChangedListener,ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener ,OnItemClickListener, StatusDetailView, ItemClickListener {

    /**
     * Only the id is sent, so the presenter must load the status; "type" is absent and reads as 1.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, StatusDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * anchor_id is read with 0 as the default. A non-zero anchor is passed to the comment floor and
     * also triggers the first-load branch in showStatusWrap.
     */
    public static Intent newIntent(Context context, long id, long anchor) {
        Intent intent = new Intent(context, StatusDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("anchor_id", anchor);
        return intent;
    }

    /**
     * Defaults type to 1, and no anchor is set, so the app bar stays expanded on first load.
     */
    public static Intent newIntent(Context context, Status status) {
        return newIntent(context, status, 1);
    }

    /**
     * Sends the status itself as "obj", so it must be serializable; type 2 makes the first
     * showStatusWrap collapse the app bar.
     */
    public static Intent newIntent(Context context, Status status, int type) {
        Intent intent = new Intent(context, StatusDetailActivity.class);
        intent.putExtra("obj", status);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Taken from the passed status when there is one, otherwise from "id" with -1 as the default.
     * The fragments and the comment composer use it.
     */
    private long statusId;
    private Status status;
    private MenuItem favoriteItem;
    /**
     * Created once from a StatusAdapter in showStatusWrap and rebound on every later call.
     */
    private BaseItemViewHolder<StatusWrap> statusHolder;

    @BindView(R.id.ns) AppBarLayout appBarLayout;
    @BindView(R.id.dz) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.jp) ViewGroup llStatusDetail;
    @BindView(R.id.h9) LinearLayout llComment;
    @BindView(R.id.nn) StatusDetailTabLayout tabLayout;
    @BindView(R.id.nu) ViewPager viewPager;
    @BindView(R.id.gb) TintImageView ivRepost;
    @BindView(R.id.fp) TintImageView ivAttitude;
    @BindView(R.id.gg) ImageView ivOwnAvatar;

    @BindView(R.id.f8) View mAttachContainer;
    /**
     * Cleared after the first showStatusWrap, so the app bar is collapsed at most once.
     */
    private boolean firstLoad = true;

    /**
     * Held so updateMenuItems can add the delete item even when the status arrives after the menu.
     */
    private Menu menu;
    private MenuItem commentItem;
    private long anchorId;

    private ChoiceDialog shareDialog;

    @Override
    protected void inflateMenu(Menu menu) {
        super.inflateMenu(menu);
        this.menu = menu;
        // If no status has arrived yet, updateMenuItems leaves this title as inflated.
        favoriteItem = menu.findItem(R.id.c2);
        updateMenuItems();
    }

    @Override
    public void onItemChildClick(View itemButton, int position) {
        switch (itemButton.getId()) {
            case R.id.jt:
                // attitudes_status 1 means already liked, so a tap unlikes and deselects;
                // otherwise it likes and selects. The button pulses to 1.2 times its size either
                // way. The status must already be loaded, because it is used here without a null
                // check.
                if (status.getAttitudes_status() == 1) {
                    presenter.unlikeStatus(status);
                    itemButton.setSelected(false);
                    AnimUtils.scale(itemButton, 1, 1.2f, 1);
                } else {
                    presenter.likeStatus(status);
                    itemButton.setSelected(true);
                    AnimUtils.scale(itemButton, 1, 1.2f, 1);
                }
                break;
            case R.id.ju:
                startActivity(CommentStatusActivity.newIntent(this, status.getId()));
                break;
            case R.id.status_video:
                presenter.playVideo(status);
                break;
            // This runs only once a status has been loaded; the more button shares the status.
            case R.id.k4:
                if (status != null) showShareDialog(status);
                break;
        }
    }

    /**
     * Gives the resource text, a space, then the count as formatted by CountFormatUtils.
     */
    private String getCountText(int res, int count) {
        return getString(res) + " " + CountFormatUtils.formatCountPlain(this, count);
    }
    /**
     * Position 0 is comments, 1 is reposts and any other index is attitudes, matching the fragment
     * order in setupViewPager.
     */
    private void updateTabTitle(int position, Status status) {
        CharSequence title;
        if (position == 0) {
            title = getCountText(R.string.ax, status.getComments_count());
        }  else if (position == 1) {
            title = getCountText(R.string.gf, status.getReposts_count());
        } else {
           title = getCountText(R.string.a_, status.getAttitudes_count());
        }
        tabLayout.getTabAt(position).setText(title);
    }

    /**
     * The adapter is built only once, and later calls do nothing. The first tab is the
     * comment floor (CommentReplaysFragment) when is_show_bulletin is 2, and LongIdFragment otherwise. The
     * offscreen limit of 3 keeps all pages alive.
     */
    private void setupViewPager(Status status) {
        if (viewPager.getAdapter() == null) {
            List<Fragment> fragments = new ArrayList<Fragment>(3);
            if (status.getIs_show_bulletin() == 2) {
                fragments.add(CommentReplaysFragment.newInstance(statusId, anchorId));
            } else {
                fragments.add(LongIdFragment.newInstance(statusId));
            }
            fragments.add(RepostListFragment.newInstance(statusId));
            fragments.add(AttitudeListFragment.newInstance(statusId));
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                    fragments, null);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * The first call asks the presenter, and showStatusWithSource then caches the dialog. Later calls reuse
     * that cached dialog and ignore the status argument.
     */
    private void showShareDialog(Status status) {
        if (shareDialog == null) {
            presenter.loadCoverImage(this, status);
        } else {
            shareDialog.show();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // Pull-to-refresh is enabled only at offset 0, which is when the app bar is fully
        // expanded.
        swipeRefreshLayout.setEnabled(verticalOffset == 0);

        final int totalScrollRange = layout.getTotalScrollRange();
        // The offset runs from 0 down to minus the scroll range. At full collapse, for example
        // -300 with a range of 300, the toolbar loses its elevation; anywhere else it gets the bp
        // dimension.
        if (Math.abs(verticalOffset) == totalScrollRange) {
            setToolbarElevation(0);
        } else {
            setToolbarElevation(getResources().getDimensionPixelOffset(R.dimen.bp));
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    private void initViews() {
        // Stays hidden until the first showStatusWrap.
        mAttachContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.cr),
                getResources().getColor(R.color.cs),
                getResources().getColor(R.color.ct),
                getResources().getColor(R.color.cu));
        viewPager.addOnPageChangeListener(this);
        afterInit();
    }

    private void updateTabTitles(Status status) {
        // Called after setupViewPager has set up the tabs, so each tab gets its count title.
        for (int i = 0; i< tabLayout.getTabCount(); i++) {
            updateTabTitle(i, status);
        }
    }

    private void afterInit() {

    }

    /**
     * The delete item needs the menu, the status and its user to all be present, and the author
     * must be the current account. Both inflateMenu and showStatusWrap call this, so whichever arrives
     * last adds the item. The null check on commentItem makes sure it is added only once.
     */
    private void updateMenuItems() {
        if (favoriteItem != null && status != null) {
            favoriteItem.setTitle(status.getFavorited() ? R.string.al : R.string.av);
        }

        if (commentItem == null && status != null && menu != null
                && status.getUser() != null
                && status.getUser().getId() == AccountManager.getInstance().getCurrentUid()) {
            commentItem = menu.add(R.string.bg);
        }
    }

    @Override
    public void showStatusWrap(StatusWrap statusWrap) {
        // Stored first because setupViewPager, updateMenuItems and ivAttitude all read it below.
        status = statusWrap.status;
        mAttachContainer.setVisibility(View.VISIBLE);
        setupViewPager(status);

        // The holder is built once from a single-item adapter and inserted at the top of
        // llStatusDetail; later calls only rebind it.
        if (statusHolder == null) {
            List<StatusWrap> statuses = new ArrayList<StatusWrap>(1);
            statuses.add(statusWrap);
            StatusAdapter adapter = new StatusAdapter(this, statuses, R.layout.dq);
            adapter.setOnItemClickListener(this);
            // Taking the view type of item 0 picks the layout the adapter itself would use for
            // this status.
            statusHolder = (BaseItemViewHolder<StatusWrap>) adapter.createViewHolder(llStatusDetail, adapter.getItemViewType(0));
            llStatusDetail.addView(statusHolder.getItemView(), 0);
        }

        statusHolder.bind(statusWrap, this, this);
        // These views are hidden after bind, so any visibility that bind sets cannot override
        // this.
        statusHolder.getItemView().findViewById(R.id.hu).setVisibility(View.GONE);
        statusHolder.getItemView().findViewById(R.id.k1).setVisibility(View.GONE);

        updateTabTitles(statusWrap.status);
        tabLayout.adjustTabMargin();
        updateMenuItems();

        // The collapse runs without animation and only on the first load, when the intent had type
        // 2 or a non-zero anchor.
        if ((getIntent().getIntExtra("type", 1) == 2 || anchorId != 0) && firstLoad) {
            appBarLayout.setExpanded(false, false);
        }
        firstLoad = false;

        // Syncs the bottom like button with attitudes_status, where 1 means liked.
        ivAttitude.setSelected(status.getAttitudes_status() == 1);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.v;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        try {
            // An "obj" extra of another type throws here. The catch then reports it and finishes,
            // and the presenter is never injected.
            final Status status =  (Status) getIntent().getSerializableExtra("obj");
            // A passed status's id wins over any "id" extra; with neither, statusId is -1.
            statusId = status != null ? status.getId() : getIntent().getLongExtra("id", -1);
            anchorId = getIntent().getLongExtra("anchor_id", 0);
            StatusDetailActivityComponent.builder()
                    .setModule(new StatusPresenterModule(status, statusId, this))
                    .setComponent(appComponent)
                    .build()
                    .inject(this);
        }catch (Exception e) {
            CrashReporter.report(e);
            finish();
        }
    }

    @Override
    public void showStatusDetail(Status status) {
        // Sets the same label that updateMenuItems shows for a favorited status.
        if (favoriteItem != null) favoriteItem.setTitle(R.string.al);
    }

    @Override
    public void showStatusWithSource(Status status, ShareHelper.ShareItem shareItem) {
        // Caches the dialog so showShareDialog reuses it for later shares.
        shareDialog = ShareHelper.shareStatus(this, status, shareItem);
        shareDialog.show();
    }

    @Override
    public void showUser(User user) {
        ImageLoader.with(this)
                .load(user.getAvatar_large())
                .circleCrop()
                .placeholder(R.drawable.fq)
                .into(ivOwnAvatar);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showStatus(Status status) {
        if (favoriteItem != null) favoriteItem.setTitle(R.string.au);
    }

    @Override
    public void showStatusError(String message) {
        if (!TextUtils.isEmpty(message)) {
            // A non-empty message is treated as a URI and routed by LinkRouter; null or empty does
            // nothing.
            LinkRouter.openUriString(this, message);
        }
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Ignored until a status has loaded; otherwise it stores 1 or 0 so the next tap toggles
        // the other way.
        if (status != null) {
            status.setAttitudes_status(isFavorite ? 1 : 0);
            ivAttitude.setSelected(isFavorite);
        }
    }

    @Override
    public void setRepostCount(int count) {
        if (status != null) {
            status.setAttitudes_count(count);
            updateTabTitle(2, status);
        }
    }

    @Override
    public void setCommentCount(int count) {
        if (status != null) {
            status.setComments_count(count);
            updateTabTitle(0, status);
        }
    }

    @Override
    public void setLikeCount(int count) {
        if (status != null) {
            status.setReposts_count(count);
            updateTabTitle(1, status);
        }
    }

    @Override
    public void setLiked(boolean isLiked) {
        swipeRefreshLayout.setRefreshing(isLiked);
    }

    @Override
    public void showLoadingStart() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading2() {
        showErrorRes(R.string.bh);
        finish();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    @Override
     public void onClick(View view) {
        switch (view.getId()) {
            // The comment bar needs only statusId, so it works before the status loads. Repost
            // passes the status and its retweet text, so the status must be loaded.
            case R.id.h9:
                startActivity(EasyCommentActivity.newIntent(this, statusId));
                break;
            case R.id.gb:
                startActivity(RelayStatusActivity.newIntent(this, status,
                        AppUtils.getRetweetText(status)));
                break;
            case R.id.fp:
                if (status != null) {
                    // Same toggle as the card's like button, but the button's selected state is
                    // left for setFavorite to update.
                    if (status.getAttitudes_status() == 1) {
                        presenter.unlikeStatus(status);
                    } else {
                        presenter.likeStatus(status);
                    }
                }
                break;
        }
    }

    @Override
     protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(com.norvitix.emore.R.layout.at);
        setTitle(getString(R.string.ie));
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;
        // Favorite toggles collect through the presenter and is reported handled without calling
        // super.
        if (item.getItemId() == R.id.c2) {
            if (status != null) {
                if (status.getFavorited()) {
                    presenter.uncollectStatus(status);
                } else {
                    presenter.collectStatus(status);
                }
            }
            handle = true;
        } else {
            // commentItem exists only when the current account wrote the status, so this branch
            // deletes only the user's own statuses.
            if(item == commentItem){
                presenter.deleteStatus(status);
            } else if (item.getItemId() == R.id.l4) {
                if (status != null) showShareDialog(status);
            } else if (item.getItemId() == R.id.c9) {
                if (status != null) {
                    // Copies the long text's content when there is one, otherwise the short text.
                    ClipboardUtil.copyText(this, status.getLongText() != null ? status.getLongText().content : status.getText());
                }
            } else if (item.getItemId() == R.id.jn) {
                if (status != null) {
                    // Opens a report page in HttpActivity, passing the status idstr, type 1 and
                    // from 20000 in the query.
                    startActivity(HttpActivity.newIntent(this, String.format(Locale.getDefault(), "http://service.account.weibo.com/reportspamobile?rid=%s&type=%d&from=%d",
                            status.getIdstr(), 1, 20000)));
                }
            }
            // Every non-favorite item, whether handled above or not, still goes to super, and
            // super's result is returned.
            handle = super.onOptionsItemSelected(item);
        }

        return handle;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is added in onResume and removed here, so offset changes are handled only
        // while the screen is in the foreground.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }
}
