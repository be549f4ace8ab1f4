/*
 * Base activity for presenter-driven screens that ties the presenter's lifetime to the activity
 * and adds theme-aware inflation, a loading dialog, toasts and optional swipe-to-close. onCreate
 * installs the inflater factory, lets the subclass inject through setupComponent, then starts the
 * presenter; onDestroy dismisses the dialog and stops it. Every setContentView overload asks
 * isSwipeBackAllowed whether to nest the content in a SwipeBackLayout, whose callbacks switch the
 * window between translucent and opaque and finish on close.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.widget.theme.ThemeLayoutInflaterFactory;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.swipeback.SwipeBackLayout;
import com.norvitix.swipeback.TranslucentUtils;

import java.util.List;

public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements
    ThemeManager.ThemeAware, BaseView, ThemeLayoutInflaterFactory.CustomViewCreator,
    SwipeBackLayout.SwipeListener, TranslucentUtils.TranslucentListener {

    /**
     * Set by a subclass's setupComponent; if none injects it, it stays null and start and stop are
     * skipped.
     */
    protected P presenter;
    private Dialog progressDialog;
    /**
     * Assigned only by wrapContentView, so it is null whenever swipe-back is not allowed for this
     * device or subclass.
     */
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because a LayoutInflater takes only one factory and AppCompat
        // installs its own during onCreate; passing the delegate as Factory2 keeps AppCompat's
        // view creation behind the theme factory.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this),
                new ThemeLayoutInflaterFactory((LayoutInflater.Factory2) this.getDelegate(), this));
        super.onCreate(savedInstanceState);
        setupComponent(((EMApplication) getApplication()).getAppComponent());
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onThemeCreated(Activity activity) {

    }

    @Override
    public void onThemeApplied(Activity activity) {

    }

    /**
     * Hook for subclasses to build their component and inject themselves; onCreate calls it once,
     * after super.onCreate and before the presenter is started.
     */
    protected void setupComponent(AppComponent appComponent) {
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showError(String errorMsg) {
        // The message is ignored once the activity is finishing or destroyed, and is dropped
        // without notice when called off the main thread.
        if (isFinishing() || isDestroyed()) return;
        if (AndroidUtil.isMainThread()) {
            ToastUtils.show(this, errorMsg);
        }
    }

    @Override
    public void showErrorRes(int resId) {
        showError(getString(resId));
    }

    @Override
    public void finishLoading() {
        ((EMApplication) getApplication()).logoutOnTokenExpired();
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        setLoadingState(pullToRefresh, R.string.eu);
    }

    /**
     * A true argument shows a text dialog whose message is the string resource errorCode; false
     * dismisses the last dialog shown, if any. setLoading passes R.string.eu as that resource.
     */
    @Override
    public void setLoadingState(boolean pullToRefresh, int errorCode) {
        if (pullToRefresh) {
            progressDialog = DialogUtils.showTextDialog(this, null, getString(errorCode));
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void hideLoading() {
        showErrorRes(R.string.fe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (presenter != null) {
            presenter.stop();
        }
    }

    public void setHomeAsUpEnabled(boolean enable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public View createView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void refreshSpecificView(View view) {
    }

    /**
     * Final so that every subclass gets the same order: first the getMenuResId menu, inflated only
     * when the id is positive (the default -1 skips it), then any items added by inflateMenu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() > 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        inflateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void inflateMenu(Menu menu) {

    }

    protected int getMenuResId() {
        return -1;
    }

    /**
     * True only when the subclass allows swipe-back and the device runs API 21 through 26
     * inclusive.
     */
    private boolean isSwipeBackAllowed() {
        return isSwipeBackEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isSwipeBackAllowed()) {
            wrapContentView(-1, view, params);
        } else {
            super.setContentView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isSwipeBackAllowed()) {
            wrapContentView(layoutResID, null, null);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isSwipeBackAllowed()) {
            wrapContentView(-1, view, null);
        } else {
            super.setContentView(view);
        }
    }

    // Places the content inside a SwipeBackLayout and moves the window background onto it.
    private void wrapContentView(int layoutResID, View view, ViewGroup.LayoutParams params) {
        // Installs the swipe container layout first; the caller's content then goes into a
        // full-size FrameLayout inside it.
        super.setContentView(getContentLayoutRes());

        swipeBackLayout = findViewById(R.id.ly);
        swipeBackLayout.addSwipeListener(this);

        FrameLayout wrapView = new FrameLayout(this);
        swipeBackLayout.addView(wrapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // A positive id means the resource overload was called; otherwise the view was passed in
        // and -1 is ignored. Inflating against wrapView without attaching gives the view
        // FrameLayout params.
        if (layoutResID > 0) {
            view = getLayoutInflater().inflate(layoutResID, wrapView, false);
        }

        if (params == null) {
            wrapView.addView(view);
        } else {
            wrapView.addView(view, params);
        }

        // Copies the theme's window background onto the wrapper so the content keeps its look once
        // the window turns transparent; an id of 0 means the theme sets none.
        TypedArray a = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) {
            wrapView.setBackgroundResource(background);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void setSwipeEdgeSlop(float sizeInPx) {
        if (isSwipeBackEnabled() && swipeBackLayout != null) {
            swipeBackLayout.setEdgeSlop(sizeInPx);
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected int getContentLayoutRes() {
        return R.layout.ey;
    }

    @Override
    public void onClose(View view) {
        // Hides the swiped-away layout and finishes with no transition animation, since the
        // content has already slid off screen.
        swipeBackLayout.setVisibility(View.GONE);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onReset(View view) {
        swipeBackLayout.setTranslucent(false);
        TranslucentUtils.convertFromTranslucent(this);
    }

    /**
     * Called when a swipe begins: the window is converted to translucent, and TranslucentUtils
     * reports back through onTranslucentEnabled to mark the layout to match; onReset undoes both.
     */
    @Override
    public void onStart(View view) {
        if (AndroidUtil.hasNavigationBar(this)) {
            AndroidUtil.hideKeyboard(this);
        }
        TranslucentUtils.convertToTranslucent(this, this);
    }

    @Override
    public void onSlide(View view, float percent) {

    }

    @Override
    public void onTranslucentEnabled() {
        swipeBackLayout.setTranslucent(true);
    }

    @Override
    public void onBackPressed() {
        // The first fragment whose handleBackPress returns true consumes the press and ends the
        // loop, so later fragments are not asked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean handle = false;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BackPressHandler) {
                    boolean fragHandle = ((BackPressHandler) fragment).handleBackPress();
                    if (fragHandle) {
                        handle = true;
                        break;
                    }
                }
            }
        }

        // Unhandled presses are ignored while a swipe drag is in progress, so back cannot finish
        // the activity mid-gesture.
        if (!handle) {
            if (swipeBackLayout == null || !swipeBackLayout.isDragging()) {
                super.onBackPressed();
            }
        }
    }

    public interface BackPressHandler {

        boolean handleBackPress();

    }

}
