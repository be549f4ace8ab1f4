/*
 * Shows up to nine status images in a reusable set of nine ItemImageView children. One image is
 * sized by its aspect ratio; several become square cells in rows of three, or two by two for
 * exactly four. setImages stores the list, sets child visibility and decides whether sizes must
 * change. If so it requests layout and defers binding to a one-shot pre-draw listener; otherwise
 * it binds at once. bindImages tags each cell with a badge type before handing it to the
 * ImageLoader.
 */
package com.norvitix.emore.widget.weibo.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.widget.weibo.ImageGridLayout;
import com.norvitix.emore.widget.weibo.ItemImageView;

import java.util.ArrayList;
import java.util.List;

public class StatusItemGridImageLayout extends ImageGridLayout implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    private OnImageClickListener clickListener;
    /**
     * Gap in pixels between cells, used horizontally and vertically by both measuring and layout.
     */
    protected int spacing;
    /**
     * Current image list; null or empty makes onMeasure return padding only and onLayout do
     * nothing.
     */
    protected List<StatusImage> images;
    /**
     * The nine children in insertion order, handed whole to the click listener.
     */
    private List<ImageView> imageViews;

    public StatusItemGridImageLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public StatusItemGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);

    }

    public StatusItemGridImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusItemGridImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    private ItemImageView createItemImageView(int w, int h){
        ItemImageView itemImageView =  (ItemImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.dr, this, false);
        // The inflated params are replaced; -1 is MATCH_PARENT, and the real size still comes from
        // the exact specs set during measuring.
        itemImageView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        return itemImageView;
    }

    private void initLayout(Context context) {
        createImageViews();
        spacing = getResources().getDimensionPixelSize(R.dimen.f0);
    }

    /**
     * A square image counts as neither portrait nor landscape, so two squares return false and
     * force a relayout. A width or height of 0 counts as "no size", never as portrait or
     * landscape.
     */
    public static boolean isSameOrientation(StatusImage oldStatusImage, StatusImage statusImage) {
        boolean result = true;
        // For example 300x400 then 600x900 are both portrait and return true, while 300x400 then
        // 800x600 return false. 0x0 then 0x100 return true through the no-size branch, and a sized
        // image paired with an unsized one returns false.
        boolean bothSized = oldStatusImage.width > 0 && oldStatusImage.height > 0
                && statusImage.width > 0 && statusImage.height > 0;
        if (bothSized && oldStatusImage.width * 1.0f / oldStatusImage.height < 1
                && statusImage.width * 1.0f / statusImage.height < 1) {
            //都是竖图 不需要重新布局
            result = true;
        } else if (bothSized && oldStatusImage.height * 1.0f / oldStatusImage.width < 1
                && statusImage.height * 1.0f / statusImage.width < 1) {
            //都是横图 不需要重新布局
            result = true;
        } else if ((oldStatusImage.width <= 0 || oldStatusImage.height <= 0)
                && (statusImage.width <= 0 || statusImage.height <= 0)) {
            //都没有宽高 不需要重新布局
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private void refreshPreDrawListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Removing first keeps repeated setImages calls from registering this listener more than
        // once.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }

        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * Sizes only the first child and returns its height; it reads images.get(0), so callers need
     * at least one image. With containerWidth 900 a portrait image becomes 450x603 and a landscape
     * one 600x447 (600 / 1.34 truncated). A square or unsized one becomes 600x600.
     */
    protected int measureSingleImage(int containerWidth) {

        int imgMeasuredHeight = 0;
        View imageView = getChildAt(0);
        // A missing or GONE first child measures to height 0.
        if (imageView == null || imageView.getVisibility() == GONE) {
            return imgMeasuredHeight;
        }

        int imgMeasuredWidth = 0;
        StatusImage statusImage = images.get(0);
        if (statusImage.height > 0 && statusImage.width > 0) {
            if (statusImage.width * 1.0f / statusImage.height < 1) {//竖图
                imgMeasuredWidth = (int) (containerWidth * 1.0f / 2);
                imgMeasuredHeight = (int) (imgMeasuredWidth * 1.34f);
            } else if (statusImage.height * 1.0f / statusImage.width < 1) {//横图
                imgMeasuredWidth = (int) (2 * containerWidth * 1.0f / 3);
                imgMeasuredHeight = (int) (imgMeasuredWidth / 1.34f);
            } else {
                imgMeasuredWidth = (int) (2* containerWidth * 1.0f / 3);
                imgMeasuredHeight = imgMeasuredWidth;
            }
        } else {
            imgMeasuredWidth = (int) (2 * containerWidth * 1.0f / 3);
            imgMeasuredHeight = imgMeasuredWidth;
        }
        imageView.measure(MeasureSpec.makeMeasureSpec(imgMeasuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imgMeasuredHeight, MeasureSpec.EXACTLY));

        return imgMeasuredHeight;

    }

    /**
     * Builds the fixed set of nine children once, each reporting clicks to this layout and
     * cropping to fill its cell; nothing else in this class adds or removes children, so child
     * index equals image index.
     */
    protected void createImageViews() {
        imageViews = new ArrayList<>();
        for (int i=0; i<9; i++) {
            ItemImageView itemImageView =  createItemImageView(-1, -1);
            itemImageView.setOnClickListener(this);
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(itemImageView);
            imageViews.add(itemImageView);
        }

    }

    protected void bindImages(List<StatusImage> images) {
        // Walks all nine children: the first images.size() are loaded, the rest are cleared
        // through the loader.
        for (int i=0; i<getChildCount(); i++) {
            ItemImageView childView = (ItemImageView) getChildAt(i);
            if (i < images.size()) {
                StatusImage statusImage = images.get(i);
                // 0: normal, 1: gif, 2: long image
                int type;
                // The long-image check comes before the gif check, so a long image whose URL
                // contains "gif" gets type 2; a null entry still reaches loadImage, with type 0.
                if (statusImage == null) {
                    type = 0;
                } else if (BitmapTinter.isLongImage(statusImage.width, statusImage.height)) {
                    type = 2;
                } else if (!TextUtils.isEmpty(statusImage.url) && statusImage.url.contains("gif")) {
                    type = 1;
                } else {
                    type = 0;
                }
                childView.setType(type);
                if (imageLoader != null) {
                    imageLoader.loadImage(childView, statusImage, type);
                }
            } else{
                if (imageLoader != null) {
                    imageLoader.clearImage(childView);
                }
            }

        }

    }

    protected int measureGridImages(int containerWidth) {
        int totalHeight;
        // Cells are square. With containerWidth 900 and spacing 10 each cell is (900 - 20) / 3 =
        // 293. Five images give (5 - 1) / 3 + 1 = 2 rows and a height of 2 * 293 + 10 = 596; seven
        // give 3 rows and 899.
        int childWidthAndHeightSize = (containerWidth - 2 * spacing) / 3;
        int currentRow;
        if (images.size() == 4) {
            currentRow = 2;
        }else {
            currentRow = (images.size() - 1) / 3 + 1;
        }

        totalHeight = childWidthAndHeightSize * currentRow + (currentRow - 1) * spacing;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() == GONE)continue;
            childView.measure(MeasureSpec.makeMeasureSpec(childWidthAndHeightSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childWidthAndHeightSize, MeasureSpec.EXACTLY));
        }

        return totalHeight;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The child index doubles as the image index because children keep their creation
            // order.
            int index = indexOfChild(v);
            clickListener.onImageClick(imageViews, index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending pre-draw listener so it doesn't stay registered on the tree after
        // detachment.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (images == null || images.size() == 0) return;

        for (int i = 0; i< getChildCount(); i++) {
            ItemImageView childView = (ItemImageView) getChildAt(i);
            // Offsets restart from the padding for every child, so each position depends only on
            // its index.
            int totalLeft = getPaddingLeft();
            int totalTop = getPaddingTop();
            if (childView.getVisibility() == GONE) continue;
            if (i >= images.size()) break;

            if (images.size() == 1) {

                childView.layout(totalLeft, totalTop, totalLeft + childView.getMeasuredWidth(), totalTop
                        + childView.getMeasuredHeight());

            } else if (images.size() == 4){
                int childWidthAndHeightSize = childView.getMeasuredWidth();
                // Here columnIndex picks the vertical offset and rowIndex the horizontal one. With
                // 293-pixel cells and spacing 10, i = 3 lands one cell right and one cell down, at
                // padding + 303 on both axes.
                int columnIndex = i / 2;
                int rowIndex = i % 2;
                totalLeft +=  rowIndex * childWidthAndHeightSize + rowIndex * spacing;
                totalTop +=  columnIndex * childWidthAndHeightSize + columnIndex * spacing;
                childView.layout(totalLeft, totalTop, totalLeft + childWidthAndHeightSize, totalTop
                        + childWidthAndHeightSize);
            } else{
                int childWidthAndHeightSize = childView.getMeasuredWidth();
                // Same rule with three per row: i = 5 gives columnIndex 1 and rowIndex 2, so left
                // is padding + 606 and top is padding + 303 for 293-pixel cells and spacing 10.
                int columnIndex = i / 3;
                int rowIndex = i % 3;
                totalLeft +=  rowIndex * childWidthAndHeightSize + rowIndex * spacing;
                totalTop +=  columnIndex * childWidthAndHeightSize + columnIndex * spacing;
                childView.layout(totalLeft, totalTop, totalLeft + childWidthAndHeightSize, totalTop
                        + childWidthAndHeightSize);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode; only the height is computed, as
        // content height plus vertical padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int realWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (images == null || images.size() == 0) {
            setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
            return;
        }
        if (images.size() == 1) {
            height = measureSingleImage(realWidth);
            setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
        }else {
            height = measureGridImages(realWidth);
            setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public boolean onPreDraw() {
        // Runs on the first pre-draw after the layout requested in setImages, so binding happens
        // once the children have their new sizes; the listener then removes itself and returns
        // true so drawing goes on.
        if (images != null) {
            bindImages(images);
        }
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        return true;
    }

    @Override
    public void setImageOnClickListener(OnImageClickListener onImageClickListener) {
        this.clickListener = onImageClickListener;
    }

    @Override
    public void setImages(List<StatusImage> images) {
        boolean needLayout = false;
        List<StatusImage> oldStatusImages = this.images;
        this.images = images;

        // An empty list hides the layout; the children and their loaded images are left as they
        // are.
        if (images == null || images.size() == 0) {
            if (getVisibility() != GONE) setVisibility(GONE);
        }else {

            if (getVisibility() != VISIBLE)setVisibility(VISIBLE);

            //需要判断重新布局大小
            if (this.images != null && this.images.size() == 1
                    && oldStatusImages != null && oldStatusImages.size() == 1) {
                //原来有一张图
                StatusImage oldStatusImage = oldStatusImages.get(0);
                StatusImage statusImage = this.images.get(0);
                // One image replacing one image leaves child visibility alone and relays out only
                // when isSameOrientation returns false.
                if (!isSameOrientation(oldStatusImage, statusImage)) {
                    needLayout = true;
                }
            } else if (images.size() > 1
                    && oldStatusImages != null && this.images != null
                    && oldStatusImages.size() == this.images.size()) {
                //不需要重新布局
            } else {
                // Any other change shows exactly the first images.size() children, hides the rest
                // and always forces a new layout.
                for (int i=0; i<getChildCount(); i++) {
                    if (i < this.images.size()) {
                        getChildAt(i).requestLayout();
                        getChildAt(i).setVisibility(VISIBLE);
                    } else {
                        getChildAt(i).setVisibility(GONE);
                    }
                }

                needLayout = true;
            }

            // needLayout stays false when a single image keeps its orientation or several images
            // replace the same number; those keep current sizes and bind right away. A size change
            // defers binding to onPreDraw so the loader sees the new layout.
            if (needLayout) {
                refreshPreDrawListener();
                requestLayout();
            } else {
                bindImages(this.images);
            }

        }
    }

}
