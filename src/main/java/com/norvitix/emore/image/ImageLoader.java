/*
 * Single entry point for image loading. The static with(...) overloads fetch Glide's request
 * manager for an Activity, Fragment or Context through RequestManagers and pair it with the
 * application context. Instance methods start an ImageRequestBuilder for a bitmap, drawable or
 * file. The caller configures that builder and ends it with into() or submit(). clear() cancels
 * the work attached to a view or Glide target.
 */
package com.norvitix.emore.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.norvitix.emore.image.glide.GlideRequests;
import com.norvitix.emore.image.glide.RequestManagers;

import java.io.File;

public class ImageLoader {

    private Context context;
    /**
     * The manager obtained for the lifecycle source; it backs every builder this loader starts and
     * every clear() call.
     */
    private GlideRequests requestManager;

    public ImageLoader(GlideRequests requestManager, Context context) {
        this.requestManager = requestManager;
        this.context = context;
    }

    public static ImageLoader with(Activity activity) {
        return wrap(RequestManagers.get(activity), activity);
    }

    public static ImageLoader with(Fragment fragment) {
        // getActivity() is null for a fragment not attached to an activity, and wrap would then
        // throw a NullPointerException.
        return wrap(RequestManagers.get(fragment), fragment.getActivity());
    }

    public static ImageLoader with(Context context) {
        return wrap(RequestManagers.get(context), context);
    }

    public static ImageLoader with(android.support.v4.app.Fragment fragment) {
        return wrap(RequestManagers.get(fragment), fragment.getActivity());
    }

    public static ImageLoader with(FragmentActivity activity) {
        return wrap(RequestManagers.get(activity), activity);
    }

    /**
     * The context field always holds the application context, so it never refers to an activity.
     * The request manager stays bound to whatever source it was fetched for.
     */
    private static ImageLoader wrap(GlideRequests requestManager, Context context) {
        return new ImageLoader(requestManager, context.getApplicationContext());
    }

    /**
     * Dispatches on runtime type. FragmentActivity is tested before Activity because it is a
     * subclass and should get the support overload. Activity is tested before Context for the same
     * reason. Only a non-activity Context reaches the last branch.
     */
    public static ImageLoader with(Object obj) {
        ImageLoader l = null;
        if (obj instanceof FragmentActivity) {
            l = with(((FragmentActivity)obj));
        }else if (obj instanceof Activity) {
            l = with(((Activity)obj));
        }else if (obj instanceof Fragment) {
            l = with(((Fragment)obj));
        }else if (obj instanceof android.support.v4.app.Fragment) {
            l = with(((android.support.v4.app.Fragment)obj));
        }else if (obj instanceof Context) {
            l = with(((Context)obj));
        }else {
            throw new IllegalArgumentException("Object must be fragment or content");
        }
        return l;
    }

    /**
     * The bitmap builder has no model yet, so load(url) must be called on it before into() or
     * submit().
     */
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(requestManager.asBitmap(), context);
    }

    public ImageRequestBuilder<Drawable> loadDrawable(String url) {
        return new ImageRequestBuilder<>(requestManager.loadDrawable(url), context);
    }

    /**
     * Same as loadDrawable: the url becomes a drawable request.
     */
    public ImageRequestBuilder<Drawable> load(String url) {
        return loadDrawable(url);
    }

    public void trimMemory(int level) {

    }

    /**
     * Starts a file request with no model; load(url) must be called before the request is run.
     */
    public ImageRequestBuilder<File> asFile() {
        return new ImageRequestBuilder<>(requestManager.asFile(), context);
    }

    /**
     * Null and objects that are neither an ImageView nor a Glide Target are ignored without error.
     */
    public void clear(Object obj) {
        if (obj != null) {
            if (obj instanceof ImageView) {
                requestManager.clear((ImageView) obj);
            }else if (obj instanceof Target) {
                requestManager.clear(((Target)obj));
            }
        }
    }

    public void pause() {

    }
}
