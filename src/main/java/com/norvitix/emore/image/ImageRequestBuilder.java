/*
 * Wraps a GlideRequestBuilder in a fluent API that keeps Glide's builder types out of callers'
 * hands. Each setter stores the builder Glide returns and hands back this same wrapper, so calls
 * chain. Every new builder starts with disk cache code 2. into() and submit() end the chain by
 * starting the load. Color transformations are cached in a per-builder SparseArray keyed by color
 * id, while the top-crop transformation is one static instance shared by all builders.
 */
package com.norvitix.emore.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvitix.emore.image.glide.ColorTransformation;
import com.norvitix.emore.image.glide.CropTopTransformation;
import com.norvitix.emore.image.glide.GlideRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImageRequestBuilder<ResourceType> {

    public ImageRequestBuilder(GlideRequestBuilder<ResourceType> request, Context context) {
        this.request = request;
        // Only the application context is kept; it is later passed to each ColorTransformation
        // this builder creates.
        this.context = context.getApplicationContext();
        // Runs in the constructor, so a request gets a disk cache strategy even if the caller
        // never sets one; code 2 maps to DATA.
        diskCacheStrategy(2);
    }

    // Maps the app's strategy code to a Glide disk cache strategy; unknown codes use the default one
    private DiskCacheStrategy toDiskCacheStrategy(int val) {
        final DiskCacheStrategy result;
        // Example: 1 gives RESOURCE and 3 gives ALL, while 2, 0, -1 or any other value gives DATA.
        switch (val) {
            case 3:
                result = DiskCacheStrategy.ALL;
                break;
            case 2:
                result = DiskCacheStrategy.DATA;
                break;
            case 1:
                result = DiskCacheStrategy.RESOURCE;
                break;
            default:
                result = DiskCacheStrategy.DATA;
                break;
        }
        return result;
    }

    public ImageRequestBuilder<ResourceType> centerCrop() {
        // Each setter reassigns request to the returned builder, so the field always holds the
        // latest result of the chain.
        request = request.centerCrop();
        return this;
    }

    public ImageRequestBuilder<ResourceType> placeholder(int id) {
        request = request.placeholder(id);
        return this;
    }

    public ImageRequestBuilder<ResourceType> override(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    public ImageRequestBuilder<ResourceType> placeholder(Drawable drawable) {
        request = request.placeholder(drawable);
        return this;
    }

    public ImageRequestBuilder<ResourceType> load(String url) {
        request = request.load(url);
        return this;
    }

    public ImageRequestBuilder<ResourceType> skipMemoryCache(boolean b) {
        request = request.skipMemoryCache(b);
        return this;
    }

    public Object into(ImageView imageView) {
        // Returns Glide's target as a plain Object; because it is a Target, ImageLoader.clear()
        // accepts it to cancel the load.
        return request.into(imageView);
    }

    public Object into(Target<ResourceType> target) {
        return request.into(target);
    }

    public ImageRequestBuilder<ResourceType> error(int id) {
        // errorOf builds options holding only the error drawable, which apply merges over the
        // current options.
        request = request.apply(RequestOptions.errorOf(id));
        return this;
    }

    public ImageRequestBuilder<ResourceType> dontAnimate() {
        request = request.apply(RequestOptions.noAnimation());
        return this;
    }

    public ImageRequestBuilder<ResourceType> fitCenter() {
        request = request.fitCenter();
        return this;
    }

    public ImageRequestBuilder<ResourceType> dontAnimate(boolean b) {
        request = request.skipMemoryCache(b);
        return this;
    }

    public ImageRequestBuilder<ResourceType> diskCacheStrategy(int  s) {
        // The int code is translated here, so callers never handle Glide's DiskCacheStrategy
        // directly.
        request = request.diskCacheStrategy(toDiskCacheStrategy(s));
        return this;
    }

    public ImageRequestBuilder<ResourceType> circleCrop() {
        request = request.circleCrop();
        return this;
    }

    // Transformations are cached per id so the same instance is reused across requests
    public ImageRequestBuilder<ResourceType> addTransformation(int colorId) {
        // The first use of a color id builds a MultiTransformation. It runs CenterCrop first, so
        // the color step receives the cropped bitmap.
        Transformation<Bitmap> bitmapTransformationn = transformations.get(colorId);
        if (bitmapTransformationn == null) {
            List<Transformation<Bitmap>> list = new ArrayList<>(2);
            list.add(new CenterCrop());
            list.add(new ColorTransformation(context, colorId));
            bitmapTransformationn = new MultiTransformation<>(list);
            transformations.put(colorId, bitmapTransformationn);
        }
        request = request.transform(bitmapTransformationn);
        return this;
    }

    public ImageRequestBuilder<ResourceType> cropTop() {
        // Every builder uses the same static instance, and its equals treats all
        // CropTopTransformation objects as equal.
        request = request.transform(cropTopTransform);
        return this;
    }

    public ImageRequestBuilder<ResourceType> dontTransform() {
        request = request.dontTransform();
        return this;
    }

    public FutureTarget<ResourceType> submit() {
        // Starts the load without a view and returns a future; calling get() on it blocks until
        // the resource is ready or fails.
        return request.submit();
    }

    private Context context;
    private GlideRequestBuilder<ResourceType> request;
    /**
     * This is an instance field created empty for each builder, so a cached transformation is
     * reused only by later addTransformation calls on the same builder.
     */
    private SparseArray<Transformation<Bitmap>> transformations = new SparseArray<>();
    private final static CropTopTransformation cropTopTransform = new CropTopTransformation();
}
