/*
 * RequestManager subclass that hands out GlideRequestBuilder instead of Glide's plain builder.
 * as(Class) is redirected to asType, which constructs a GlideRequestBuilder. The parent's
 * asBitmap, asDrawable and asFile build through as(Class), so their results can be cast back here.
 * RequestManagers casts Glide.with(...) results to this class.
 */
package com.norvitix.emore.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }


    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder the parent creates through as(Class) comes from here.
        return asType(resourceClass);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        // load routes through loadDrawable, which calls the parent load, so the two names give the
        // same drawable builder.
        return loadDrawable(string);
    }

    // Default options are always stored as GlideOptions
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        }else {
            // Example: plain options holding only a placeholder become GlideOptions with the same
            // placeholder. GlideRequestBuilder's instanceof checks then take their first branch.
            GlideOptions glideOptions = new GlideOptions().apply(toSet);
            super.setRequestOptions(glideOptions);
        }
    }

    public GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Passes the manager's own glide and context fields, with this manager as the builder's
        // owner.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast needs the parent to build through the overridden as(Class); otherwise it throws
        // ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        // The cast holds only if the parent builds the file request through the overridden
        // as(Class).
        return (GlideRequestBuilder<File>) super.asFile();
    }
}
