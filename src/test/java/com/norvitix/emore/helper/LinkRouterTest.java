/*
 * Checks how LinkRouter turns link strings into screens, using a signed-in app that talks to the
 * stub server held by the SignedIn rule. Each test hands a string to openUriString or openUrl and
 * takes the started activity intent from the app's shadow. It then either checks that intent's
 * class and extras, or builds the activity under Robolectric and waits for what it loads. The
 * browse helper builds HttpActivity from an intent and returns the WebView's last loaded URL, so
 * browser cases expect the stub server's base URL with the page's host and path appended.
 */
package com.norvitix.emore.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.PanoramaActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.stubserver.MediaRoutes;
import com.norvitix.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** The page the browser opened with intent shows in the end. */
    private String browse(Intent intent) throws Exception {
        // The class check comes first, so an intent for any other screen fails here with a clear
        // mismatch instead of failing later while HttpActivity is built from it.
        assertEquals(HttpActivity.class.getName(), intent.getComponent().getClassName());
        HttpActivity browser = Robolectric.buildActivity(HttpActivity.class, intent).setup().get();
        // The shadow records each URL handed to the WebView with id R.id.qd, so the loaded page
        // can be read without rendering anything.
        final ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.qd));
        // The page can be loaded after setup returns, so the helper polls until a URL is recorded;
        // returning earlier would give null.
        SignedIn.await(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    @Test
    public void aShortLinkInAPostOpensTheBrowserOnTheLongUrl() throws Exception {
        // The post is read back through the app's own status API so its text is what the app would
        // display; the pattern http\S+ then takes the first run of non-space characters that
        // starts with http, leaving out the trailing word now.
        long id = signedIn.server.post("bob", "read https://example.org/long/page?x=1 now");
        Status post = signedIn.component().statusApi().showStatus(id).blockingFirst();
        Matcher link = Pattern.compile("http\\S+").matcher(post.getText());
        assertTrue(link.find());

        // The expected page is the long URL's host, path and query under the stub server's base
        // URL, which shows that the link found in the post was expanded before the browser opened.
        LinkRouter.openUriString(signedIn.app, link.group());
        assertEquals(signedIn.server.baseUrl() + "example.org/long/page?x=1",
                browse(shadowOf(signedIn.app).getNextStartedActivity()));
    }

    @Test
    public void aPanoramaLinkOpensThePanoramaViewerOnItsPicture() throws Exception {
        // The picture is 80 by 40 pixels, so the viewer's drawable can later be matched by its
        // intrinsic width of 80.
        long id = MediaRoutes.postPictures(signedIn.server, "bob", "all around", SignedIn.png(80, 40));
        Status post = signedIn.component().statusApi().showStatus(id).blockingFirst();
        // pic_ids keeps the order of the pictures and pic_infos maps each id to its sizes; the
        // largest variant of the first picture is the URL handed to the viewer.
        String picture = post.getPic_infos().get(post.getPic_ids().get(0)).largest.url;

        // Uri.encode keeps the picture URL's own ? and & characters from being read as parameters
        // of the panorama link itself.
        LinkRouter.openUriString(signedIn.app, StubServer.SCHEME + "panorama?url=" + Uri.encode(picture));
        Intent intent = shadowOf(signedIn.app).getNextStartedActivity();
        PanoramaActivity viewer = Robolectric.buildActivity(PanoramaActivity.class, intent).setup().get();
        // The viewer's image is the first child of the container with id R.id.e6.
        final ImageView view = (ImageView) ((ViewGroup) viewer.findViewById(R.id.e6)).getChildAt(0);
        // The picture arrives after setup, so the drawable stays null until this wait succeeds.
        SignedIn.await(() -> view.getDrawable() != null);
        assertEquals(80, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aProfileLinkWhoseUidIsNoNumberOpensTheProfileByName() {
        // uid here is the text bob rather than a number, and the test expects the profile to open
        // by the screen name, passed on as the name extra.
        LinkRouter.openUriString(signedIn.app, StubServer.SCHEME + "userinfo?uid=bob&screen_name=bob");
        Intent intent = shadowOf(signedIn.app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bob", intent.getStringExtra("name"));
    }

    @Test
    public void pagesTheServerCannotExpandAndPagesOfTheAppShowAsTheyAre() throws Exception {
        // A page the server gives no expansion for still reaches the browser, under the same base
        // URL prefix as an expanded link.
        LinkRouter.openUrl(signedIn.app, "https://m.weibo.cn/msg/notes");
        assertEquals(signedIn.server.baseUrl() + "m.weibo.cn/msg/notes",
                browse(shadowOf(signedIn.app).getNextStartedActivity()));

        // A file URL into the app's assets is opened through HttpActivity.newIntent directly and
        // must load exactly as given, with no base URL in front.
        String guide = "file:///android_asset/user_guide.html";
        assertEquals(guide, browse(HttpActivity.newIntent(signedIn.app, guide)));
    }
}
