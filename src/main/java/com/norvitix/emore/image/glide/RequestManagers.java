/*
 * Thin lookups that fetch Glide's request manager for an Activity, Fragment or Context and cast it
 * to GlideRequests. Each cast throws ClassCastException if Glide returns a plain RequestManager.
 */
package com.norvitix.emore.image.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class RequestManagers {
    public static GlideRequests get(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests get(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests get(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests get(android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests get(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
