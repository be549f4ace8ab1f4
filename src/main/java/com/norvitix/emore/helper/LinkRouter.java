package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvitix.emore.bean.ImageTransformInfo;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.service.VideoPlayService;
import com.norvitix.emore.ui.activity.AllSearchActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.PanoramaActivity;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.TopicActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.activity.image.ImagePrewActivityV2;
import com.norvitix.emore.ui.activity.login.ScanLoginActivity;
import com.norvitix.emore.ui.activity.image.LocalImagePrewActivity;
import com.norvitix.emore.ui.activity.image.UserImagePrewActivity;
import com.norvitix.emore.ui.fragment.MapArgFragment;
import com.norvitix.emore.ui.fragment.TopicFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the links the app meets (in cards, comments, posts and scanned codes) on the screen that
 * shows them: web pages in the in-app browser, videos in the video player, and panoramas, people,
 * posts, topics, searches, card lists and pictures on their own screens.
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
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            openUrl(context, uri);
        } else if ("panorama".equals(parsed.getHost())) {
            // A 360-degree picture, whose address is the url parameter.
            start(context, PanoramaActivity.newIntent(context, parsed.getQueryParameter("url")));
        } else if ("userinfo".equals(parsed.getHost())) {
            // A person's profile, by id (uid) or by name (screen_name).
            String uid = parsed.getQueryParameter("uid");
            Long id = null;
            if (!TextUtils.isEmpty(uid)) {
                try {
                    id = Long.parseLong(uid);
                } catch (NumberFormatException e) {
                    // Not an id: the screen name stands for the person.
                }
            }
            start(context, id != null ? UserInfoActivity.newIntent(context, id)
                    : UserInfoActivity.newIntent(context, parsed.getQueryParameter("screen_name")));
        } else if ("searchall".equals(parsed.getHost())) {
            // A search (q): a topic, "#name#", shows its posts; anything else its search results.
            String q = parsed.getQueryParameter("q");
            start(context, q != null && q.length() > 2 && q.startsWith("#") && q.endsWith("#")
                    ? DefaultFragmentActivity.newIntent(context, "话题", TopicFragment.class,
                    TopicFragment.newArguments(q).build())
                    : AllSearchActivity.newIntent(context, q));
        } else if ("cardlist".equals(parsed.getHost())) {
            // The posts of a card list (containerid), with its extra parameter (extparam).
            HashMap<String, String> params = new HashMap<>(1);
            String extparam = parsed.getQueryParameter("extparam");
            if (!TextUtils.isEmpty(extparam)) {
                params.put("extparam", extparam);
            }
            start(context, DefaultFragmentActivity.newIntent(context, extparam, MapArgFragment.class,
                    MapArgFragment.newInstance(parsed.getQueryParameter("containerid"), params).getArguments()));
        } else if ("pageinfo".equals(parsed.getHost())) {
            // A page, such as a topic's, with its buttons (containerid).
            start(context, TopicActivity.newIntent(context, parsed.getQueryParameter("containerid")));
        }
    }

    /**
     * Plays a video file (.mp4, .m3u8) in the video player, opens a post's address
     * (m.weibo.cn/status/ID) on its page and any other web address in the
     * in-app browser, a short link as the long URL it stands for.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri parsed = Uri.parse(url);
        String scheme = parsed.getScheme();
        if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            // A link of the service's own scheme, such as a topic's.
            openUriString(context, url);
            return;
        }
        String path = parsed.getPath();
        if (path != null && (path.endsWith(".mp4") || path.endsWith(".m3u8"))) {
            VideoPlayService.start(context, url);
        } else if ("m.weibo.cn".equals(parsed.getHost()) && path != null && path.matches("/status/\\d+")) {
            // A post, as the app shares it: its page.
            start(context, StatusDetailActivity.newIntent(context, Long.parseLong(parsed.getLastPathSegment())));
        } else {
            start(context, HttpActivity.newIntent(context, url));
        }
    }

    /**
     * Opens the text of a scanned code: a web sign-in's QR code on the QR login, anything else as
     * a link.
     */
    public static void route(Context context, String text) {
        Uri parsed = Uri.parse(text);
        String path = parsed.getPath();
        if ("passport.weibo.cn".equals(parsed.getHost()) && path != null && path.startsWith("/signin/qrcode/")) {
            // The QR code of a web page waiting to be signed in: its confirmation.
            start(context, ScanLoginActivity.createIntent(context, text));
        } else {
            openUriString(context, text);
        }
    }

    /**
     * Opens the picture viewer at position over the pictures of a list: urls are the pictures as
     * the list shows them, hdUrls their large versions (null, or null entries, for none) and
     * scaleTypes the ImageView.ScaleType ordinal each is shown with. views are the thumbnails that
     * were tapped, each picture growing out of its own; null when there are none.
     */
    public static void openImagePreview(Context context, List<ImageView> views, ArrayList<String> urls,
                                        ArrayList<String> hdUrls, ArrayList<Integer> scaleTypes, int position) {
        ArrayList<ImageTransformInfo> infos = null;
        if (views != null) {
            infos = new ArrayList<>(urls.size());
            for (int i = 0; i < urls.size(); i++) {
                ImageView view = i < views.size() ? views.get(i) : null;
                Rect bounds = null;
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                }
                infos.add(new ImageTransformInfo(bounds, view != null && view.getDrawable() != null));
            }
        }
        start(context, ImagePrewActivityV2.createIntent(context, urls, hdUrls, scaleTypes, position, infos));
    }

    /**
     * Opens the viewer of a user's pictures at position: urls as the list shows them, hdUrls
     * their large versions and statuses the post of each, which its page links to.
     */
    public static void openUserImagePreview(Context context, ArrayList<String> urls, ArrayList<String> hdUrls,
                                            ArrayList<Status> statuses, int position) {
        start(context, UserImagePrewActivity.createIntent(context, urls, hdUrls, statuses, position));
    }

    /**
     * Opens the viewer of pictures on the device (the ones picked for a post) at position.
     */
    public static void openLocalImagePreview(Context context, View view, ArrayList<String> paths, int position) {
        start(context, LocalImagePrewActivity.createIntent(context, paths, position));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
