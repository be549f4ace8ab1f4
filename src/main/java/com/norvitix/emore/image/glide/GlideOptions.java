/*
 * Subclass of Glide's RequestOptions whose setters return GlideOptions, so option chains built by
 * GlideRequestBuilder and GlideRequests keep the subtype. Each override calls the parent and casts
 * the result. The cast holds as long as the parent returns this object or a clone of it. Several
 * parent methods are exposed under other names, and the parent-named versions forward to them, so
 * both names reach the same parent implementation.
 */
package com.norvitix.emore.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    public final GlideOptions copy() {
        // The cast relies on the parent clone keeping the runtime class, so the copy is still a
        // GlideOptions.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    public final GlideOptions noTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    public final GlideOptions useAnimationPool() {
        // Calls the parent's autoClone(), not useAnimationPool(boolean); the autoClone override
        // below routes back here.
        return (GlideOptions) super.autoClone();
    }

    public final GlideOptions disallowHardware() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * These parent-named entry points forward to the renamed methods, which call super, so there
     * is no recursion. Example: autoClone() goes to useAnimationPool(), which calls
     * super.autoClone().
     */
    @Override
    public RequestOptions dontTransform() {
        return noTransform();
    }

    @Override
    public RequestOptions autoClone() {
        return useAnimationPool();
    }

    @Override
    public RequestOptions disallowHardwareConfig() {
        return disallowHardware();
    }

    /**
     * Trace: decode(cls) goes to resourceClass(cls), which calls super.decode(cls).
     */
    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public final GlideOptions sizeMultiplier(float f) {
        return (GlideOptions) super.sizeMultiplier(f);
    }

    @Override
    public final GlideOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public final GlideOptions override(int i, int i1) {
        return (GlideOptions) super.override(i, i1);
    }

    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public final GlideOptions apply(RequestOptions other) {
        // Merges the other options into this one. GlideRequestBuilder and GlideRequests use new
        // GlideOptions().apply(plain) to turn plain RequestOptions into this subtype.
        return (GlideOptions) super.apply(other);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    public final GlideOptions resourceClass(Class<?> resourceClass) {
        // Renamed form of the parent's decode, reached both directly and through the decode
        // override above.
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public GlideOptions clone() {
        return copy();
    }

    @Override
    public final GlideOptions useAnimationPool(boolean strategy) {
        // The real animation-pool setter, separate from the no-argument useAnimationPool() above,
        // which calls autoClone.
        return (GlideOptions) super.useAnimationPool(strategy);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean strategy) {
        return (GlideOptions) super.skipMemoryCache(strategy);
    }

    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }
}
