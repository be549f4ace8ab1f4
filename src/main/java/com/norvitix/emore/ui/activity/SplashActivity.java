/*
 * Launch screen that hands off to an intent supplied by SplashPresenter. onCreate finishes at once
 * when the activity is not the task root, and otherwise enters full screen. The presenter is
 * started in onStart and stopped in onStop. handleIntent receives the next screen's intent and
 * first builds a WebView as a probe; if that throws, it shows a dialog whose button finishes the
 * activity.
 */
package com.norvitix.emore.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.SplashComponent;
import com.norvitix.emore.di.feature.module.SplashModule;
import com.norvitix.emore.presenter.impl.SplashPresenter;
import com.norvitix.emore.ui.view.IntentView;
import com.norvitix.emore.util.DialogUtils;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements IntentView {

    @Override
    public void handleIntent(Intent intent) {
        // Exceptions and Errors are caught separately but handled the same way: the splash stays
        // up behind the dialog, and only the confirm button finishes it.
        try {
            // fails when the system has no usable WebView
            new WebView(this);
            // The next screen starts only after the probe succeeds, so a device without a WebView
            // never leaves the splash.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            DialogUtils.showConfirmDialog(this, null, "检测到你的系统未安装WebView, 请安装WebView",
                    getString(R.string.fo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } catch (Error e) {
            DialogUtils.showConfirmDialog(this, null, "检测到你的系统未安装WebView, 请安装WebView",
                    getString(R.string.fo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        SplashComponent.builder()
                .module(new SplashModule(this, this))
                .build()
                .inject(this);
    }

    public void enterFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        // Starts from the current flags so they are kept, then adds layout-stable, hide-navigation
        // and fullscreen.
        int uiOptions = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // The sticky flag and translucent status are applied only on KitKat and newer; older
        // devices get the basic flags alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            uiOptions |= 0x00001000;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Because finish is called inside onCreate, onStart is skipped, so the presenter is never
        // started for a splash launched on top of an existing task.
        if (!isTaskRoot()) {
            finish();
        } else {
            enterFullScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }
}
