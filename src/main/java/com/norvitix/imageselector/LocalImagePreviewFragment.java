/*
 * Shows one local image file as a page in a pager. When its view is created, a background task
 * reads the file's type and pixel size. The result picks one of three displays: an animated GIF in
 * the PhotoView, or the BigImageView with one initial scale type for long images and another for
 * the rest. The GIF drawable is kept so that page visibility changes can start and stop it, and so
 * onDestroyView can recycle it.
 */
package com.norvitix.imageselector;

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
import com.norvitix.emore.util.ImageUtils;
import com.norvitix.emore.util.task.BackgroundTask;
import com.norvitix.emore.util.task.TaskCallback;
import com.norvitix.emore.ui.fragment.BaseFragment;
import com.norvitix.emore.widget.PhotoView;
import com.norvitix.emore.widget.subsampling.BigImageView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class LocalImagePreviewFragment extends BaseFragment {

    @BindView(R.id.ix)
    PhotoView ivImage;
    @BindView(R.id.iy)
    BigImageView sciv;

    /**
     * Null until showGif succeeds and again after onDestroyView; the other methods check it for
     * null before using it.
     */
    private GifDrawable gifDrawable;

    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView relies on onCreateView
     * having run.
     */
    Unbinder unbinder;

    private void stopGif() {
        if (gifDrawable != null) gifDrawable.stop();
    }

    /**
     * The path travels in the arguments bundle under image_path, which onViewCreated reads back;
     * the arguments are kept when the fragment is re-created.
     */
    public static LocalImagePreviewFragment newInstance(String path) {
        LocalImagePreviewFragment f = new LocalImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_path", path);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both still-image displays hide the PhotoView and show the BigImageView; they differ only in
     * the scale type handed to it.
     */
    private void showImage(String path) {
        ivImage.setVisibility(View.GONE);
        sciv.setVisibility(View.VISIBLE);
        sciv.setInitScaleType(1);
        sciv.setImage(path);
    }

    private void showLongImage(String path) {
        ivImage.setVisibility(View.GONE);
        sciv.setVisibility(View.VISIBLE);
        sciv.setInitScaleType(4);
        sciv.setImage(path);
    }

    private void showGif(String path) {
        ivImage.setVisibility(View.VISIBLE);
        sciv.setVisibility(View.GONE);
        File file = new File(path);
        try {
            // Kept in a field so that setUserVisibleHint and stopGif can start and stop it later.
            gifDrawable = new GifDrawable(file);
            ivImage.setImageDrawable(gifDrawable);
            // A GIF created while getUserVisibleHint() is false is stopped at once;
            // setUserVisibleHint(true) starts it again.
            if (!getUserVisibleHint()) gifDrawable.stop();
        } catch (IOException e) {
            // If the GIF cannot be opened the error is only logged: the PhotoView stays visible
            // with no new drawable, and gifDrawable keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bl, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String path = getArguments().getString("image_path");
        BackgroundTask.create(new BackgroundTask.Task<ImageInfo>() {
            public ImageInfo readImageInfo() throws Exception {
                File file = new File(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so the image's pixels are never loaded into memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                ImageInfo r = new ImageInfo();
                try {
                    // If this throws IOException, the type stays jpeg and the file goes on to the
                    // long-image size check.
                    r.type = ImageUtils.getImageType(file);
                } catch (IOException e) {
                    // the default type is kept
                }
                r.width = options.outWidth;
                r.height = options.outHeight;
                return r;
            }

            @Override
            public ImageInfo call() throws Exception {
                return readImageInfo();
            }
        }).compose(SchedulerTransformer.create()).subscribe(new TaskCallback<ImageInfo>() {
            @Override
            public void onResult(ImageInfo imageInfo) {
                // The views are nulled once onDestroyView unbinds them, so a result that arrives
                // after the view is gone is dropped.
                if (imageInfo != null && ivImage != null && sciv != null) {
                    // The type is checked first, so a GIF is animated even when its size would
                    // count as a long image.
                    if ("gif".equals(imageInfo.type)) {
                        showGif(path);
                    }  else if (ImageUtils.isLongImage(imageInfo.width, imageInfo.height)){
                        showLongImage(path);
                    } else {
                        showImage(path);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before showGif has created the drawable; in that case showGif reads the
        // hint itself.
        if (isVisibleToUser) {
            if (gifDrawable != null) gifDrawable.start();
        } else {
            stopGif();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after recycling keeps setUserVisibleHint from starting the recycled
        // drawable.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        unbinder.unbind();
    }

    /**
     * Holds the result of the background probe: type defaults to jpeg, and width and height come
     * straight from the bounds decode.
     */
    private static class ImageInfo {
        String type = "jpeg";
        int width;
        int height;
    }
}
