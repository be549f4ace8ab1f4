/*
 * Loads one image through the presenter and shows it in one of three views: a GIF in ivHdImage, a
 * large still image in the subsampling view sciv, or the source view mIvImage until one of those
 * is ready. The presenter drives the display through the ImageChooserView callbacks such as
 * showGif, showFitImage, showCenterCropImage, setProgress and showImageError. sciv reports back
 * through its image-event listener, and its onImageLoaded hides the source view. Visibility
 * changes start and stop the GIF. A tap on any image view goes back, and a long press asks the
 * presenter for its action menu.
 */
package com.norvitix.emore.ui.fragment.image;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.norvitix.emore.R;
import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.ui.view.ImageChooserView;
import com.norvitix.emore.ui.fragment.BasePresenterFragment;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;
import com.norvitix.lib.util.Logger;
import com.norvitix.progressview.ProgressView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Abstract and inflates no layout itself, so a subclass must inflate a layout that holds all four
 * bound ids and bind it.
 */
public abstract class AbsImagePreviewFragment extends BasePresenterFragment<ImageSharePresenter>
        implements ImageChooserView, SubsamplingScaleImageView.OnImageEventListener {

    /**
     * Bound by AbsImagePreviewFragment_ViewBinding; mIvImage, sciv and ivHdImage also get the
     * onClick and onLongClick listeners, while pvLoading gets none.
     */
    @BindView(R.id.g8) PhotoView mIvImage;
    @BindView(R.id.kf) BigImageView sciv;
    @BindView(R.id.j_) ProgressView pvLoading;

    @BindView(R.id.g5) PhotoView ivHdImage;

    /**
     * GIF shown in ivHdImage; null until showGif decodes a file and again after releaseResources,
     * and also started and stopped by subclasses.
     */
    GifDrawable gifDrawable;

    private void stopGif() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    private void onLongPressAction() {
        presenter.showActionMenu();
    }

    private void hideSourceImage() {
        mIvImage.setVisibility(View.GONE);
    }

    @Override
    public void setupView(View v, Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        sciv.setDebug(false);
        // The image is requested only after sciv is configured, because the presenter's answer
        // lands in the show methods below.
        presenter.loadImage();
    }

    @Override
    public void showChoices(String[] items, DialogInterface.OnClickListener onClickListener) {
        // A dialog needs a live activity window, so the choices are dropped when the activity is
        // gone or finishing, or when this fragment is detached.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            DialogUtils.showListDialog(getActivity(), null, items, onClickListener);
        }
    }

    @Override
    public void setProgress(int max, int cur) {
        // Updates for a page the user cannot see are ignored; e.g. setProgress(100, 40) sets the
        // ring to 40 of 100 only on the visible page.
        if (isVisibleToUser() && pvLoading != null) {
            pvLoading.setMax(max);
            pvLoading.setProgress(cur);
        }
    }

    @Override
    public void showGif(String path) {
        ivHdImage.setVisibility(View.VISIBLE);
        // The GIF view is shown and sciv hidden before decoding, so after a failure the
        // large-image view stays hidden.
        sciv.setVisibility(View.GONE);
        File file = new File(path);
        try {
            gifDrawable = new GifDrawable(file);
            ivHdImage.setImageDrawable(gifDrawable);
            // The source view is hidden only after the GIF is set, so a decoding failure leaves it
            // on screen.
            hideSourceImage();
            // A page decoded while off-screen is stopped here, and onUserVisibleChanged starts it
            // once the page becomes visible.
            if (!isVisibleToUser()) {
                gifDrawable.stop();
            }
        } catch (IOException e) {
            e.printStackTrace();
            showImageError();
        } catch (OutOfMemoryError e) {
            // On out-of-memory a GC is requested and a message logged; no error is shown.
            System.gc();
            Logger.log("ImagePrewActivity", "内存太少  清除内存");
        }
    }

    @Override
    public void showCenterCropImage(String path) {
        sciv.setOnImageEventListener(AbsImagePreviewFragment.this);
        sciv.setVisibility(View.VISIBLE);
        // The two show methods differ only in the initial scale type passed to sciv: 4 here and 1
        // in showFitImage.
        sciv.setInitScaleType(4);
        sciv.setImage(path);
    }

    @Override
    public void showFitImage(String path) {
        sciv.setOnImageEventListener(AbsImagePreviewFragment.this);
        sciv.setVisibility(View.VISIBLE);
        sciv.setInitScaleType(1);
        sciv.setImage(path);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // sciv is recycled and then nulled, so no show method may run after this; the GIF's memory
        // is freed and the field cleared, so later visibility changes skip it.
        sciv.recycle();
        sciv = null;
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isUserVisible) {
        super.onUserVisibleChanged(isUserVisible);
        if (isUserVisible) {
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        } else {
            stopGif();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            if (pvLoading != null) {
                pvLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (pvLoading != null) {
                pvLoading.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.g8, R.id.kf, R.id.g5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.g8:
            case R.id.kf:
            case R.id.g5:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * The preview starts to load: the loading ring shows.
     */
    @Override
    public void onPreviewStart(String path) {
        setEnabled(true);
    }

    /**
     * The preview is up: the loading ring goes, and the page hears the load is over.
     */
    @Override
    public void onLoadSuccess(String path) {
        setEnabled(false);
        onLoadFinished();
    }

    /**
     * Called once the preview of the page has loaded.
     */
    protected void onLoadFinished() {
    }

    @Override
    public void showImageError() {
        setEnabled(false);
        // The ring is hidden before showError displays the fixed failure message.
        showError("图片加载失败");
    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoadError(Exception e) {
        // A GC is requested only for an OutOfMemoryError wrapped in a RuntimeException; other load
        // errors get no action here.
        if (e instanceof RuntimeException && e.getCause() instanceof OutOfMemoryError) {
            System.gc();
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onImageLoaded() {
        hideSourceImage();
    }

    @Override
    public void onPreviewReleased() {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @OnLongClick({R.id.g8, R.id.kf, R.id.g5})
    public boolean onLongClick(View view) {
        if(view != null) {
            switch (view.getId()) {
                case R.id.g8:
                case R.id.kf:
                case R.id.g5:
                    onLongPressAction();
                    break;
            }
        }
        // Always consumes the long press, so the view's click does not fire after it.
        return true;
    }
}
