package com.norvitix.emore.image.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.a.i;
import android.support.v4.a.j;

import com.bumptech.glide.e_2;

/**
 * Each cast holds only if the returned manager is a GlideRequests; otherwise a ClassCastException
 * is thrown.
 */
public final class RequestManagers {
    public static GlideRequests get(Activity activity) {
        return (GlideRequests) e_2.a(activity);
    }

    public static GlideRequests get(Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    public static GlideRequests get(Context context) {
        return (GlideRequests) e_2.b(context);
    }

    public static GlideRequests get(i fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    public static GlideRequests get(j activity) {
        return (GlideRequests) e_2.a(activity);
    }
}
