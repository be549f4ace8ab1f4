/*
 * Base for views that show a status's images. Subclasses supply setImages and a click hook, while
 * the ImageLoader, set from outside, does the actual loading and clearing of each image view.
 */
package com.norvitix.emore.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.emore.bean.StatusImage;

import java.util.List;

public abstract class ImageGridLayout extends ViewGroup {
    /**
     * May be null; the grid subclass skips loading and clearing while it is unset.
     */
    protected ImageLoader imageLoader;

    public ImageGridLayout(Context context) {
        super(context);
    }

    public ImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public abstract void setImageOnClickListener(OnImageClickListener onImageClickListener);

    public abstract void setImages(List<StatusImage> images);

    public interface OnImageClickListener{
        /**
         * Receives the layout's list of image views along with the position of the one tapped.
         */
        void onImageClick(List<ImageView> imageViewList, int index);
    }

    public interface  ImageLoader {
        /**
         * type is the badge type computed for this cell. clearImage is called for cells that have no
         * image.
         */
        void loadImage(View view, StatusImage statusImage, int type);
        void clearImage(View view);
    }
}
