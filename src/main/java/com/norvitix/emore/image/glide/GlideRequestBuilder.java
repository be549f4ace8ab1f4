/*
 * Glide RequestBuilder subclass that ImageRequestBuilder wraps; its setters return
 * GlideRequestBuilder so chains keep this type. Each option setter replaces the builder's
 * requestOptions field and returns this. The same builder object therefore carries every setting
 * until into() or submit(). load, apply and clone call the parent and cast back, which holds while
 * those calls return this builder or a clone of it. The constructor is package-private, and
 * GlideRequests.asType creates the instances.
 */
package com.norvitix.emore.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequestBuilder(Glide glide,
                        RequestManager requestManager,
                        Class<TranscodeType> resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    // The option setters below reuse the current GlideOptions, or wrap the plain options in one first
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        }else {
            // The else branch handles options that are plain RequestOptions. A fresh GlideOptions
            // absorbs them through apply, the setter runs on it, and the result replaces
            // requestOptions. Example: plain options holding centerCrop plus placeholder(id)
            // become GlideOptions with both settings.
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholder(Drawable placeholder) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(placeholder);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(placeholder);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // ImageRequestBuilder's constructor reaches this setter for every request it creates.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Reached from ImageRequestBuilder's color and top-crop transformations.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(skipMemoryCache);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the request is served only from memory or disk cache and fails instead of
        // fetching the source.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        // The cast holds because the parent load stores the model and returns this builder.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Cloning goes through copy(), which calls super.clone(); the annotation silences the lint
        // check that expects that call here.
        return copy();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof GlideOptions) {
            // For GlideOptions this reaches noTransform(), which calls the parent's
            // dontTransform().
            requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
        }else {
            requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        // Merges the given options into this builder's options through the parent, then casts the
        // same builder back.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        // The cast relies on the parent clone keeping the runtime class, so the copy stays a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
