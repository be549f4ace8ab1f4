package com.norvitix.emore.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c.n;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Option setters replace the current options and return this builder; load, apply and copy return
 * whatever super returns, cast back.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only this package can construct it, as GlideRequests.asType does.
     */
    GlideRequestBuilder(e_2 glide,
                        l requestManager,
                        Class<TranscodeType> resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    /**
     * Forwards to named methods that call super directly, so these overrides never call
     * themselves.
     */
    @Override
    public k a(com.bumptech.glide.g.g options) {
        return apply(options);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(String model) {
        return load(model);
    }

    // The option setters below reuse the current GlideOptions, or wrap the plain options in one first
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).placeholder(resourceId);
        }else {
            // A fresh GlideOptions first applies the current options, so earlier settings survive
            // before the new value is added.
            b = new GlideOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholder(Drawable placeholder) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).placeholder(placeholder);
        }else {
            b = new GlideOptions().apply(b).placeholder(placeholder);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(i strategy) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).diskCacheStrategy(strategy);
        }else {
            b = new GlideOptions().apply(b).diskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(n<Bitmap> transformation) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).transform(transformation);
        }else {
            b = new GlideOptions().apply(b).transform(transformation);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).skipMemoryCache(skipMemoryCache);
        }else {
            b = new GlideOptions().apply(b).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).override(width, height);
        }else {
            b = new GlideOptions().apply(b).override(width, height);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }else {
            b = new GlideOptions().apply(b).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    /**
     * Routes through copy(), which calls super.b() rather than this override.
     */
    @Override
    public k b() {
        return copy();
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        // The cast holds only while super returns this builder or a copy of it.
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    /**
     * Skips super.clone(); copy() produces the duplicate, typed as this builder.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).fitCenter();
        }else {
            b = new GlideOptions().apply(b).fitCenter();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).circleCrop();
        }else {
            b = new GlideOptions().apply(b).circleCrop();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).dontAnimate();
        }else {
            b = new GlideOptions().apply(b).dontAnimate();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> dontTransform() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).noAnimation();
        }else {
            b = new GlideOptions().apply(b).noAnimation();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.g.g requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
