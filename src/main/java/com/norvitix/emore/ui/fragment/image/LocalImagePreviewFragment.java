/*
 * Shows one image from a local file path passed in the arguments. After the view is created, a
 * task run through SchedulerTransformer reads the file's bounds and type. Its result chooses the
 * view: a PhotoView playing a GifDrawable for GIFs, or a BigImageView with one of two initial
 * scale types for long and other images. GIF playback follows the page's user-visible hint, and
 * the drawable is recycled when the view is destroyed.
 */
package com.norvitix.emore.ui.fragment.image;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.emore.R;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.emore.ui.fragment.BaseMvpFragment;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class LocalImagePreviewFragment extends BaseMvpFragment {

    Unbinder unbinder;
    @BindView(R.id.g8)
    PhotoView ivImage;
    @BindView(R.id.kf)
    BigImageView sciv;

    private GifDrawable gifDrawable;

    /**
     * Result of the bounds and type probe; format keeps its default "jpeg" when type detection
     * throws.
     */
    private static class ImageInfo2 {
        String format = "jpeg";
        int width;
        int height;
    }

    private void stopGif() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    /**
     * The path is stored under "image_path", the key onViewCreated reads it back from.
     */
    public static LocalImagePreviewFragment newInstance(String path) {
        LocalImagePreviewFragment fragment = new LocalImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scale type 1 is used for images that are not long; showTallImage uses 4. Both hide the
     * PhotoView and show the BigImageView.
     */
    private void showBigImage(String path) {
        ivImage.setVisibility(View.GONE);
        sciv.setVisibility(View.VISIBLE);
        sciv.setInitScaleType(1);
        sciv.setImage(path);
    }

    private void showTallImage(String path) {
        ivImage.setVisibility(View.GONE);
        sciv.setVisibility(View.VISIBLE);
        sciv.setInitScaleType(4);
        sciv.setImage(path);
    }

    /**
     * If the file can't be opened as a GIF, the exception is only printed, gifDrawable keeps its
     * previous value and the PhotoView gets no new drawable.
     */
    private void showGif(String path) {
        ivImage.setVisibility(View.VISIBLE);
        sciv.setVisibility(View.GONE);
        File file = new File(path);
        try {
            gifDrawable = new GifDrawable(file);
            ivImage.setImageDrawable(gifDrawable);

            // A new GifDrawable starts playing at once, so it is stopped here unless the page is
            // visible; setUserVisibleHint restarts it when it is.
            if (!getUserVisibleHint()) {
                gifDrawable.stop();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must carry the path set by newInstance, since the supplier below builds a
        // File from it.
        final String imagePath = getArguments().getString("image_path");
        RxUtils.fromSupplier(new RxUtils.Supplier<ImageInfo2>() {
            @Override
            public ImageInfo2 get() throws Exception {
                File file = new File(imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; //只解析图片边沿，获取宽高
                BitmapFactory.decodeFile(imagePath, options);
                ImageInfo2 imageInfo2 = new ImageInfo2();
                try {
                    imageInfo2.format = BitmapTinter.getImageType(file);
                } catch (IOException e) {
                }
                imageInfo2.width = options.outWidth;
                imageInfo2.height = options.outHeight;
                return imageInfo2;
            }
        }).compose(SchedulerTransformer.create()).subscribe(new SubscriberAdapter<ImageInfo2>() {
            @Override
            public void onNext(ImageInfo2 imageInfo2) {
                // ivImage is null once the view has been unbound, so a result arriving after
                // onDestroyView is dropped.
                if (imageInfo2 != null && ivImage != null) {
                    // The GIF check comes first, so a GIF that is also long still plays as a GIF.
                    if ("gif".equals(imageInfo2.format)) {
                        showGif(imagePath);
                    } else if (BitmapTinter.isLongImage(imageInfo2.width, imageInfo2.height)) {
                        showTallImage(imagePath);
                    } else {
                        showBigImage(imagePath);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bq, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The GIF is recycled and the field nulled before unbinding, so a later
        // setUserVisibleHint(true) finds null and doesn't start a recycled drawable.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        } else {
            stopGif();
        }
    }
}
