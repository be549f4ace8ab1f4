/*
 * Displays an image as a spherical panorama with PanoramaGL. setupComponent injects an
 * ImagePresenter built from the intent's url and this view. onCreate then prepares a PLManager on
 * the layout container and asks the presenter to load the image. Progress arrives through setSize
 * and showLoading, and the bitmap arrives in showAvatar, which wraps it in a sphere and hands it
 * to the manager. The activity forwards its pause, resume, destroy and touch events to the
 * manager, and it keeps the bitmap so it can be recycled on destroy.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.PanoramaActivityComponent;
import com.norvitix.emore.di.provider.SearchModule;
import com.norvitix.emore.presenter.ImagePresenter;
import com.norvitix.emore.ui.view.AvatarView;
import com.norvitix.lib.util.Logger;
import com.norvitix.progressview.ProgressView;
import com.panoramagl.PLImage;
import com.panoramagl.PLManager;
import com.panoramagl.PLSphericalPanorama;

public class PanoramaActivity extends BaseMvpActivity<ImagePresenter> implements AvatarView{
    /**
     * Replaced on each showAvatar call and kept only so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    private PLManager panoramaView;

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, PanoramaActivity.class).putExtra("url", url);
    }

    /**
     * Bound by ButterKnife in onCreate, so it can be null before then, which is why setSize and
     * showLoading check it.
     */
    @BindView(R.id.j_) ProgressView pvLoading;

    @Override
    public void setSize(int size , int current) {
        if (pvLoading != null) {
            pvLoading.setMax(size);
            pvLoading.setProgress(current);
        }
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        this.bitmap = bitmap;
        final PLSphericalPanorama panorama = new PLSphericalPanorama();
        panorama.setImage(new PLImage(this.bitmap, false));
        // Pitch 5, yaw 0 and zoom factor 0.8 set the starting view, and false applies it without
        // animation.
        panorama.getCamera().lookAtAndZoomFactor(5f, 0f, 0.8f, false);
        panoramaView.setPanorama(panorama);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Null if the intent has no "url". It is passed unchanged to SearchModule, with this
        // activity as the view.
        String url = getIntent().getStringExtra("url");
        PanoramaActivityComponent.builder().initialize(appComponent)
                .searchModule(new SearchModule(url, this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading(boolean visible) {
        if (visible) {
            if (pvLoading != null) pvLoading.setVisibility(View.VISIBLE);
        } else {
            if (pvLoading != null) pvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The view must be bound before R.id.e6 is looked up. panoramaView must be assigned before
     * presenter.loadImage(), because showAvatar uses it without a null check.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ah);
        ButterKnife.bind(this);

        panoramaView = new PLManager(this);
        ViewGroup viewParent = (ViewGroup) findViewById(R.id.e6);
        panoramaView.setContentView(viewParent);
        panoramaView.onCreate();
        // With the accelerometer and inertia off, the view moves only through touch, zoom and
        // sensorial rotation.
        panoramaView.setAccelerometerEnabled(false);
        panoramaView.setInertiaEnabled(false);
        panoramaView.setZoomEnabled(true);
        panoramaView.startSensorialRotation();

        presenter.loadImage();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled only after the manager that draws it has been destroyed.
        if (panoramaView != null) {
            panoramaView.onDestroy();
        }
        super.onDestroy();
        // Any exception from recycle is swallowed, so onDestroy still completes.
        try {
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }
        }catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        if (panoramaView != null) {
            this.panoramaView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(panoramaView != null) {
            this.panoramaView.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log(this, "event");
        // Every touch goes to the manager, and its result decides whether the event counts as
        // consumed.
        return panoramaView.onTouchEvent(event);
    }
}
