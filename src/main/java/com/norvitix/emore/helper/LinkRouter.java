package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvitix.emore.ui.activity.HttpActivity;

/**
 * Opens the links the app meets (in cards, comments, posts and scanned codes) on the screen that
 * shows them: web pages and short links in the in-app browser.
 */
public class LinkRouter {

    /**
     * Opens a link as the service's data gives it: a web address, or a link of the service's own
     * scheme that names a screen of the app. A link the app has no screen for is left alone.
     */
    public static void openUriString(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            openUrl(context, uri);
        }
    }

    /**
     * Opens a web address in the in-app browser; a short link is shown as the long URL it stands
     * for.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, HttpActivity.newIntent(context, url));
    }

    /**
     * Opens the text of a scanned code as a link.
     */
    public static void route(Context context, String text) {
        openUriString(context, text);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
