/*
 * Base for full-screen image viewers. It turns off swipe-back and gives the window a transparent
 * status bar with hidden, immersive system bars when it is created and each time it regains focus.
 * setStatusBarTint is static so other activities can apply the same layout, with its flag choosing
 * visible or hidden bars.
 */
package com.norvitix.emore.ui.activity.image;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity;

public class BaseImageActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, once the activity's window exists.
        setStatusBarTint(this, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hidden system bars can come back while the window lacks focus, for example behind a
        // dialog, so the flags are applied again on regaining it.
        if (hasFocus) {
            setStatusBarTint(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public static void setStatusBarTint(Activity activity, boolean showSystemBars) {
        // Below API 21 nothing changes, because setStatusBarColor does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            w.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            // visible bars with content laid out behind them, or bars hidden in sticky immersive mode
            int systemUiVisibilityFlags = showSystemBars
                    ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            w.getDecorView().setSystemUiVisibility(systemUiVisibilityFlags);
        }
    }
}
