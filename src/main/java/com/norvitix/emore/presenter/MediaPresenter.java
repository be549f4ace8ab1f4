package com.norvitix.emore.presenter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.ui.view.ImageChooserView;

/**
 * One page of a picture viewer: its preview (the picture of the list) shows first, then the large
 * picture is loaded; a preview that fails shows the error and the large picture is still tried.
 */
public class MediaPresenter extends ImageSharePresenter {

    public MediaPresenter(FragmentActivity activity, String previewUrl, String url, ImageChooserView view) {
        super(activity, previewUrl, url, view);
    }

    @Override
    public void loadImage() {
        view.onPreviewStart(originalUrl);
        loader().load(originalUrl).into(new DrawableImageViewTarget(view.getImageView()) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (MediaPresenter.this.view != null) {
                    onPreviewShown(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (MediaPresenter.this.view != null) {
                    MediaPresenter.this.view.showImageError();
                    showLarge();
                }
            }
        });
    }

    protected ImageLoader loader() {
        return ImageLoader.with(activity);
    }

    protected void onPreviewShown(Drawable preview) {
        view.onLoadSuccess(originalUrl);
        showLarge();
    }

    protected void showLarge() {
        loadOriginalImage();
    }
}
