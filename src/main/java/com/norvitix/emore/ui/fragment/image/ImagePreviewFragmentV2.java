/*
 * Image preview page that animates from a thumbnail's screen bounds into the full view and back,
 * and fades a backdrop while the image is dragged. newInstance stores the paths, type, status flag
 * and transform info as arguments. setupComponent reads them back, gives both SmoothImageViews the
 * thumbnail rect and injects this fragment through a Dagger component. showProgress plays the
 * enter animation and only then asks the presenter for the original image; the show overrides drop
 * presenter results during an animation or after handleBackPressed sets closing. handleBackPressed
 * picks the exit animation from whichever view is visible, and the activity finishes with
 * overridePendingTransition(-1, -1).
 */
package com.norvitix.emore.ui.fragment.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.ImageTransformInfo;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ImagePreviewComponent;
import com.norvitix.emore.di.provider.SearchResultModule;
import com.norvitix.emore.image.glide.RequestManagers;
import com.norvitix.emore.ui.activity.image.ImagePrewActivityV2;
import com.norvitix.emore.ui.view.ImageChooserView;
import com.norvitix.emore.widget.SmoothImageView;
import com.norvitix.emore.widget.subsampling.BigImageView;

public class ImagePreviewFragmentV2 extends AbsImagePreviewFragment implements ImagePrewActivityV2.BackHandling, ImageChooserView {

    /**
     * Replaces the alpha byte of baseColor: alpha is scaled to 0..255, clamped and shifted into
     * the top byte, and adding keeps the RGB bits even when the shift makes the int negative. E.g.
     * 0.5 and 0xFF112233 give (int)127.5 = 127 = 0x7F, so 0x7F112233; 1.2 clamps to 255.
     */
    public static int withAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Returned by ButterKnife.bind in createView; releaseResources unbinds it after
     * super.releaseResources.
     */
    Unbinder unbinder;
    /**
     * mContentView's background is the backdrop whose alpha follows drags; mSmoothImageView plays
     * the enter and exit animations, and mSmoothImageView2 holds the image loaded by showText.
     */
    @BindView(R.id.az) android.view.View mContentView;
    @BindView(R.id.q0) SmoothImageView mSmoothImageView;
    @BindView(R.id.q1) SmoothImageView mSmoothImageView2;

    private ImageTransformInfo transformInfo;
    private int type;

    /**
     * Set by handleBackPressed and never reset here. Once set, showGif, showFitImage,
     * showCenterCropImage, showText's load result and setEnabled(true) are ignored, so no new
     * image appears during the exit.
     */
    private boolean closing = false;

    /**
     * isStatus is stored under the key is_position, and setupComponent reads the same keys back.
     */
    public static ImagePreviewFragmentV2 newInstance(String imagePath,
                                                     String imageHdPath,
                                                     int type,
                                                     boolean isStatus,
                                                     ImageTransformInfo info) {
        ImagePreviewFragmentV2 fragment = new ImagePreviewFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putString("image_path", imagePath);
        bundle.putString("hd_image_path", imageHdPath);
        bundle.putBoolean("is_position", isStatus);
        bundle.putInt("type", type);
        bundle.putParcelable("obj", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp, container, false);
        // Binds the freshly inflated layout; releaseResources releases this binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showItem(int what, Object object) {
        // Acts only for the FIT_START ordinal with a Drawable while mIvImage exists, scaling the
        // image so its intrinsic width fills the view. E.g. a 1080-px view and a 540-px drawable
        // give minScale 2.0, scale levels about 1.67, 2.0 and 2.8, and a focus point at (540, 0).
        if (what == ImageView.ScaleType.FIT_START.ordinal() && mIvImage != null && object instanceof Drawable) {
            Drawable drawable = (Drawable) object;
            int offsetY = mIvImage.getWidth();
            float minScale = (mIvImage.getWidth() * 1.0f) / drawable.getIntrinsicWidth();
            mIvImage.setScaleLevels(minScale / 1.2f, minScale, minScale * 1.4f);
            mIvImage.setScale(minScale, offsetY/2, 0, false);

        }
    }

    @Override
    public void setupView(View v, Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        // A drag-out on either smooth view is handed to handleBackPressed, which picks the exit
        // animation.
        SmoothImageView.TransformOutListener listener = new SmoothImageView.TransformOutListener() {
            @Override
            public void onTransformOut() {
                handleBackPressed();
            }
        };
        mSmoothImageView.setTransformOutListener(listener);
        mSmoothImageView2.setTransformOutListener(listener);
        // The drag alpha 0..255 becomes the alpha of color az on the backdrop: 255 gives fully
        // opaque az and 0 fully transparent.
        SmoothImageView.AlphaChangeListener alphaChangeListener = new SmoothImageView.AlphaChangeListener() {
            @Override
            public void onAlphaChanged(int alpha) {
                if (getActivity() != null && mContentView != null) {
                    int color = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.az);
                    mContentView.setBackgroundColor(withAlpha(alpha / 255.f, color));
                }
            }
        };
        mSmoothImageView.setAlphaChangeListener(alphaChangeListener);
        mSmoothImageView2.setAlphaChangeListener(alphaChangeListener);

        // sciv reports the same drag fade, so the backdrop behaves alike whichever view is shown.
        sciv.setAlphaChangeListener(new BigImageView.AlphaChangeListener() {
            @Override
            public void onAlphaChanged(int alpha) {
                if (getActivity() != null && mContentView != null) {
                    int color = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.az);
                    mContentView.setBackgroundColor(withAlpha(alpha / 255.f, color));
                }
            }
        });
        // A drag-out on sciv finishes the activity directly, without going through
        // handleBackPressed's exit animations.
        sciv.setTransformOutListener(new BigImageView.TransformOutListener() {
            @Override
            public void onTransformOut() {
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    activity.finish();
                    activity.overridePendingTransition(-1, -1);
                }
            }
        });

        sciv.setEnableDragBack(true);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Reads back the arguments stored by newInstance; mSmoothImageView and mSmoothImageView2
        // must already be bound here. A null transformInfo leaves the thumb rects unset and
        // isHaveDrawable false.
        String imagePrevPath = getArguments().getString("image_path");
        String imageHdPath = getArguments().getString("hd_image_path");
        type = getArguments().getInt("type");
        boolean isStatus = getArguments().getBoolean("is_position");
        transformInfo = getArguments().getParcelable("obj");

        boolean isHaveDrawable = false;
        if (transformInfo != null) {
            mSmoothImageView.setThumbRect(transformInfo.mBounds);
            mSmoothImageView2.setThumbRect(transformInfo.mBounds);
            isHaveDrawable = transformInfo.isHaveDrawable;
        }

        // The module receives this fragment, both paths, type and the two flags, and inject then
        // fills this fragment's injected members.
        ImagePreviewComponent.builder()
                .searchResultModule(new SearchResultModule(this, imagePrevPath, imageHdPath, type,
                        this, isStatus, isHaveDrawable))
                .build()
                .inject(this);
    }


    @Override
    public boolean handleBackPressed() {
        // Returns false when the fragment is not attached or its views are unbound, leaving back
        // handling to the caller.
        if (!isAdded() || isDetached() || mSmoothImageView == null) {
            return false;
        }
        // closing is set before any animation starts, so presenter results that arrive during the
        // exit are dropped.
        closing = true;

        if (pvLoading != null) {
            pvLoading.setVisibility(View.GONE);
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        // An animated exit happens only when the thumbnail had a drawable and type is FIT_CENTER's
        // ordinal; otherwise the activity finishes at once, and false is returned only when there
        // is no activity.
        if (transformInfo != null && transformInfo.isHaveDrawable && type == ImageView.ScaleType.FIT_CENTER.ordinal()) {
            // First case: the image from showText is showing, so mSmoothImageView2 animates back
            // itself while the backdrop switches to color gl.
            if (mSmoothImageView2.getVisibility() == View.VISIBLE && mSmoothImageView.getVisibility() == android.view.View.GONE) {
                mContentView.setBackgroundResource(R.color.gl);
                mSmoothImageView2.animateOut(new SmoothImageView.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(SmoothImageView.TransformState state) {
                        if (getActivity() != null) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(-1, -1);
                        }
                    }
                });
                return true;
            } else if (sciv.getVisibility() == View.VISIBLE && mSmoothImageView.getVisibility() == android.view.View.GONE) {
                mContentView.setBackgroundResource(R.color.gl);
                sciv.setVisibility(View.GONE);
                mSmoothImageView.setVisibility(View.VISIBLE);
                mSmoothImageView.animateOut(new SmoothImageView.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(SmoothImageView.TransformState state) {
                        if (getActivity() != null) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(-1, -1);
                        }
                    }
                });
                return true;
            } else if (mSmoothImageView.getVisibility() == View.VISIBLE && mSmoothImageView.getDrawable() != null) {
                mContentView.setBackgroundResource(R.color.gl);
                sciv.setVisibility(View.GONE);
                mSmoothImageView2.setVisibility(View.GONE);
                mSmoothImageView.animateOut(new SmoothImageView.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(SmoothImageView.TransformState state) {
                        if (getActivity() != null) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(-1, -1);
                        }
                    }
                });
                return true;
            } else {
                // No view can animate, e.g. mSmoothImageView is visible with no drawable, so back
                // is not handled here.
                return false;
            }
        } else {
            if (getActivity() != null) {
                Activity activity = getActivity();
                activity.finish();
                activity.overridePendingTransition(-1, -1);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onPreviewStart(String filePath) {
        // Only the visible page shows the loading ring when its preview starts.
        if (isVisibleToUser()) {
            super.onPreviewStart(filePath);
        }
    }

    @Override
    public ImageView getImageView() {
        return mIvImage;
    }

    @Override
    public void showProgress() {
        if (isDetached()) {
            return;
        }
        // With transform info the enter animation plays first, and the original image is requested
        // only when it ends; if mContentView was unbound by then, no load is requested.
        if (transformInfo != null && mSmoothImageView != null){
            if (android.support.v4.view.ViewCompat.isLaidOut(mIvImage)) {
                mSmoothImageView.setVisibility(View.VISIBLE);
                mSmoothImageView.animateIn(new SmoothImageView.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(SmoothImageView.TransformState state) {
                        if (mContentView!= null){
                            presenter.loadOriginalImage();
                            mContentView.setBackgroundResource(R.color.az);
                        }
                    }
                });
            } else {
                // Wait for the first layout before starting the enter animation
                mIvImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the animation starts on the first
                        // layout pass only.
                        mIvImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mSmoothImageView.setVisibility(View.VISIBLE);
                        mSmoothImageView.animateIn(new SmoothImageView.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(SmoothImageView.TransformState state) {
                                if (mContentView!= null){
                                    presenter.loadOriginalImage();
                                    mContentView.setBackgroundResource(R.color.az);;
                                }
                            }
                        });
                    }
                });
            }
        } else if (mSmoothImageView != null) {
            // Without transform info there is no enter animation, and the original image is
            // requested at once.
            mSmoothImageView.setVisibility(View.VISIBLE);
            presenter.loadOriginalImage();
            mContentView.setBackgroundResource(R.color.az);;
        }
    }

    @Override
    protected void onLoadFinished() {

    }

    @Override
    public void hideProgress() {
        // Only sets the backdrop to az; pvLoading is left as it is.
        if (mContentView!= null){
            mContentView.setBackgroundResource(R.color.az);
        }
    }

    @Override
    public void setProgress(int max, int cur) {
        // Unlike the base version this also makes the ring visible, but not while mSmoothImageView
        // is animating.
        if (isVisibleToUser() && pvLoading != null && !mSmoothImageView.isAnimating()) {
            if (pvLoading != null) {
                pvLoading.setVisibility(View.VISIBLE);
            }
            pvLoading.setMax(max);
            pvLoading.setProgress(cur);
        }
    }

    @Override
    public void showGif(String path) {
        if (closing) {
            return;
        }
        // Results that arrive while mSmoothImageView animates are dropped, not deferred.
        if (mSmoothImageView == null || !mSmoothImageView.isAnimating()) {
            super.showGif(path);
        }
    }

    @Override
    public void showCenterCropImage(String path) {
        if (closing) {
            return;
        }
        if (mSmoothImageView == null || !mSmoothImageView.isAnimating()) {
            // Same closing and animation guard as showGif.
            super.showCenterCropImage(path);
        }
    }

    @Override
    public void showFitImage(String path) {
        if (closing) {
            return;
        }
        if (mSmoothImageView == null || !mSmoothImageView.isAnimating()) {
            // Same closing and animation guard as showGif.
            super.showFitImage(path);
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // super.releaseResources runs first because it calls sciv.recycle().
        unbinder.unbind();
    }

    @Override
    public void showText(String path) {
        // Loads path into mSmoothImageView2, centre-cropped, without an animation and bypassing
        // the Glide memory cache; when the image is ready mSmoothImageView is hidden, so the new
        // image replaces the thumbnail.
        if (mSmoothImageView== null || !mSmoothImageView.isAnimating()) {
            if (mSmoothImageView != null) {
                mSmoothImageView2.setVisibility(View.VISIBLE);
                RequestManagers.get(this).load(path)
                        .centerCrop().apply(RequestOptions.noAnimation()).skipMemoryCache(true)
                        .into(new com.bumptech.glide.request.target.DrawableImageViewTarget(mSmoothImageView2) {
                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        // A result that arrives after closing began is dropped, so it cannot cover
                        // the exit animation.
                        if (closing) {
                            return;
                        }
                        super.onResourceReady(resource, transition);
                        if (mSmoothImageView!= null) {
                            mSmoothImageView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The ring shows only when enabled, not closing and mSmoothImageView is not animating;
        // e.g. onPreviewStart during the enter animation keeps it hidden.
        if (!enabled || closing || mSmoothImageView.isAnimating()) {
            if (pvLoading != null) {
                pvLoading.setVisibility(View.GONE);
            }
        } else {
            if (pvLoading != null) {
                pvLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during either smooth view's animation are ignored, so a second close cannot start
        // while one is running.
        if (!mSmoothImageView.isAnimating() && !mSmoothImageView2.isAnimating()) {
            super.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // During an animation the long press is consumed without opening the menu.
        if (mSmoothImageView.isAnimating() || mSmoothImageView2.isAnimating()) {
            return true;
        }
        return super.onLongClick(view);
    }
}
