package com.norvitix.emore.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c.d.a.k;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.j;
import com.bumptech.glide.c.n;
import com.bumptech.glide.i_2;

/**
 * Every named setter casts the parent's result back to GlideOptions. That holds only while the
 * parent returns this object or a copy made through copy().
 */
public final class GlideOptions extends com.bumptech.glide.g.g implements Cloneable {
    public final GlideOptions copy() {
        return (GlideOptions) super.a();
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions circleCrop() {
        return (GlideOptions) super.g();
    }

    public final GlideOptions noTransform() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.i();
    }

    public final GlideOptions noAnimation() {
        return (GlideOptions) super.j();
    }

    public final GlideOptions useAnimationPool() {
        return (GlideOptions) super.k();
    }

    public final GlideOptions disallowHardware() {
        return (GlideOptions) super.l();
    }

    /**
     * Overrides forward to a named method, which calls super directly. Calling the overridden
     * method there instead would recurse without end.
     */
    @Override
    public com.bumptech.glide.g.g a() {
        return copy();
    }

    @Override
    public com.bumptech.glide.g.g a(float f) {
        return sizeMultiplier(f);
    }

    @Override
    public com.bumptech.glide.g.g a(int i) {
        return placeholder(i);
    }

    @Override
    public com.bumptech.glide.g.g a(int i, int i1) {
        return override(i, i1);
    }

    @Override
    public com.bumptech.glide.g.g a(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public com.bumptech.glide.g.g a(k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.g.g a(j option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.g.g a(n transformation) {
        // The raw n is passed to transform, which declares n<Bitmap>; the compiler does not check
        // this call.
        return transform(transformation);
    }

    @Override
    public com.bumptech.glide.g.g a(com.bumptech.glide.g.g other) {
        return apply(other);
    }

    @Override
    public com.bumptech.glide.g.g a(i_2 priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.g.g a(boolean flag) {
        return useAnimationPool(flag);
    }

    @Override
    public com.bumptech.glide.g.g b(i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.g.g b(h key) {
        return signature(key);
    }

    @Override
    public com.bumptech.glide.g.g b(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.g.g b(boolean skip) {
        return skipMemoryCache(skip);
    }

    public final GlideOptions sizeMultiplier(float f) {
        return (GlideOptions) super.a(f);
    }

    public final GlideOptions placeholder(int i) {
        return (GlideOptions) super.a(i);
    }

    public final GlideOptions override(int i, int i1) {
        return (GlideOptions) super.a(i, i1);
    }

    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.a(drawable);
    }

    public final GlideOptions downsample(k strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public final <T> GlideOptions set(j<T> option, T value) {
        return (GlideOptions) super.a(option, value);
    }

    public final GlideOptions transform(n<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    public final GlideOptions apply(com.bumptech.glide.g.g other) {
        return (GlideOptions) super.a(other);
    }

    public final GlideOptions priority(i_2 priority) {
        return (GlideOptions) super.a(priority);
    }

    @Override
    public com.bumptech.glide.g.g c(boolean z) {
        return onlyRetrieveFromCache(z);
    }

    public final GlideOptions diskCacheStrategy(i strategy) {
        return (GlideOptions) super.b(strategy);
    }

    public final GlideOptions signature(h key) {
        return (GlideOptions) super.b(key);
    }

    public final GlideOptions resourceClass(Class<?> resourceClass) {
        return (GlideOptions) super.b(resourceClass);
    }

    /**
     * clone delegates to copy(), which declares no checked exception, so callers get a
     * GlideOptions back.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public com.bumptech.glide.g.g d() {
        return centerCrop();
    }

    public final GlideOptions useAnimationPool(boolean strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @Override
    public com.bumptech.glide.g.g e() {
        return fitCenter();
    }

    public final GlideOptions skipMemoryCache(boolean strategy) {
        return (GlideOptions) super.b(strategy);
    }

    @Override
    public com.bumptech.glide.g.g f() {
        return centerInside();
    }

    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.c(flag);
    }

    @Override
    public com.bumptech.glide.g.g g() {
        return circleCrop();
    }

    @Override
    public com.bumptech.glide.g.g h() {
        return noTransform();
    }

    @Override
    public com.bumptech.glide.g.g i() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.g.g j() {
        return noAnimation();
    }

    @Override
    public com.bumptech.glide.g.g k() {
        return useAnimationPool();
    }

    @Override
    public com.bumptech.glide.g.g l() {
        return disallowHardware();
    }
}
