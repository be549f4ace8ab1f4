package com.norvitix.emore.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d.h;
import com.bumptech.glide.d.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

import java.io.File;

/**
 * Overrides funnel the parent's entry points into typed methods that return GlideRequestBuilder.
 */
public class GlideRequests extends l {

    public GlideRequests(e_2 glide, h lifecycle,
                         m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }


    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k<Drawable> a(String string) {
        return loadDrawable(string);
    }

    // Default options are always stored as GlideOptions
    @Override
    protected void a(com.bumptech.glide.g.g toSet) {
        if (toSet instanceof GlideOptions) {
            super.a(toSet);
        }else {
            // apply copies every option the caller set into the new GlideOptions.
            GlideOptions glideOptions = new GlideOptions().apply(toSet);
            super.a(glideOptions);
        }
    }

    public GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Passes this manager and its context, so the builder stays tied to this manager.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public k<Bitmap> f() {
        return asBitmap();
    }

    @Override
    public k<Drawable> g() {
        return asDrawable();
    }

    @Override
    public k<File> h() {
        return asFile();
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast needs the parent to build through the overridden a(Class); otherwise it throws
        // ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.h();
    }
}
