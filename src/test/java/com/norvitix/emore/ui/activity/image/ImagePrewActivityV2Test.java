/*
 * Drives the picture viewers under Robolectric against the stub server that the SignedIn rule
 * provides. Each test asks LinkRouter to open a viewer, takes the intent it started from the
 * shadow application, and builds the activity from that intent. openPost posts pictures to the
 * stub server, reads the post back through the status API, and fills the shared urls field before
 * opening the viewer. The tests cover paging, back on an empty viewer, saving and sharing, a user
 * picture linking to its post, the local viewer, and a load failure.
 */
package com.norvitix.emore.ui.activity.image;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.StatusImageInfo;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.widget.HackyViewPager;
import com.norvitix.stubserver.MediaRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePrewActivityV2Test {

    @Rule
    public SignedIn signedIn = new SignedIn();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * commit() writes synchronously, so the viewer built later in the test reads these values at
     * setup.
     */
    @Before
    public void settings() throws Exception {
        // Large pictures load on any network; pictures are saved to the folder of the settings.
        PreferenceManager.getDefaultSharedPreferences(signedIn.app).edit()
                .putString(signedIn.app.getString(R.string.dy), "1")
                .putString(signedIn.app.getString(R.string.dz), folder.getRoot().getPath()).commit();
    }

    /** The viewer as a list opens it on the tapped picture, with the pictures' URLs. */
    private ImagePrewActivityV2 open(ArrayList<String> urls, ArrayList<String> largeUrls, int position) {
        // Every picture gets the same scale type, passed as its enum ordinal, and the list is as
        // long as urls; an empty urls gives an empty types list.
        ArrayList<Integer> types = new ArrayList<>(Collections.nCopies(urls.size(), ImageView.ScaleType.FIT_CENTER.ordinal()));
        LinkRouter.openImagePreview(signedIn.app, null, urls, largeUrls, types, position);
        // getNextStartedActivity removes the intent from the shadow queue, and setup() takes the
        // activity through create, start and resume before it is returned.
        Intent intent = shadowOf(signedIn.app).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePrewActivityV2.class, intent).setup().get();
    }

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty; openPost
     * appends to it and the tests compare viewer arguments against it.
     */
    private final ArrayList<String> urls = new ArrayList<>();

    private ImagePrewActivityV2 openPost(int position, byte[]... pictures) {
        // The post is read back from the API so that the URLs are the ones the server hands out,
        // not ones built by the test.
        long id = MediaRoutes.postPictures(signedIn.server, "bob", "pictures", pictures);
        Status post = signedIn.component().statusApi().showStatus(id).blockingFirst();
        ArrayList<String> large = new ArrayList<>();
        // pic_ids keeps the pictures in posting order, so index i in urls and large is the i-th
        // picture; with three pictures both lists get three entries.
        for (String picture : post.getPic_ids()) {
            StatusImageInfo info = post.getPic_infos().get(picture);
            urls.add(info.bmiddle.url);
            large.add(info.largest.url);
        }
        return open(urls, large, position);
    }

    @Test
    public void aPostsPicturesOpenAtTheTappedOneAndPageThrough() throws Exception {
        // Opening at position 1 of three pictures must select item 1, and the counter shows a
        // one-based "2/3".
        ImagePrewActivityV2 viewer = openPost(1, SignedIn.png(30, 20), SignedIn.png(40, 20), SignedIn.png(50, 20));
        HackyViewPager pager = viewer.findViewById(R.id.qb);
        TextView count = viewer.findViewById(R.id.o_);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());
        // The page fragment receives the middle-size URL under the "image_path" argument.
        assertEquals(urls.get(1), viewer.pagerAdapter.getItem(1).getArguments().getString("image_path"));
        // The pages beside the shown one load their pictures too.
        for (int i = 0; i < 3; i++) {
            // The page view is held in a final local so the lambda can read it while await polls.
            final View page = viewer.pagerAdapter.getItem(i).getView();
            SignedIn.await(() -> ((ImageView) page.findViewById(R.id.g5)).getDrawable() != null);
        }

        // Moving the pager to item 2 must update the counter text on its own, with no further
        // call.
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    @Test
    public void backOnAViewerWithNoPicturesClosesIt() throws Exception {
        // No URLs at position 0, so the viewer starts with zero pages.
        ImagePrewActivityV2 viewer = open(new ArrayList<>(), new ArrayList<>(), 0);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aPictureSavedGoesToTheFolderOfTheSettingsAndOneSharedToOtherApps() throws Exception {
        byte[] picture = SignedIn.png(60, 40);
        final ImagePrewActivityV2 viewer = openPost(0, picture);
        // The permission is granted before the save is chosen, because saving writes the file into
        // the folder from the settings.
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ImageView large = viewer.pagerAdapter.getItem(0).getView().findViewById(R.id.g5);
        // Waiting for the drawable makes the long click act on a picture that has loaded.
        SignedIn.await(() -> large.getDrawable() != null);

        large.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Menu position 0 is the save entry in this test; position 1 is used below to share.
        menu.getListView().performItemClick(null, 0, 0);
        // String.valueOf turns a missing toast text into "null", so the check does not throw
        // before any toast is shown.
        SignedIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存"));

        // The folder is fresh for this test, so the first file listed is the saved picture; an
        // empty folder would make this index throw.
        File saved = folder.getRoot().listFiles()[0];
        assertEquals("图片已保存:" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // The saved file must hold the exact bytes that were posted.
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));

        // Shared, a copy goes to other apps through the app's file provider.
        large.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Sharing completes asynchronously; peek leaves the intent queued so the next line can
        // take it.
        SignedIn.await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in EXTRA_INTENT, as Intent.createChooser does.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aUsersPictureShowsItsPostWhichATapOpens() throws Exception {
        // A single picture is posted with the text that the viewer should show as its caption.
        long id = MediaRoutes.postPictures(signedIn.server, "bob", "on the hill", SignedIn.png(30, 20));
        Status post = signedIn.component().statusApi().showStatus(id).blockingFirst();
        StatusImageInfo info = post.getPic_infos().get(post.getPic_ids().get(0));
        // The user viewer takes a list of posts parallel to the URL lists, one post per picture.
        LinkRouter.openUserImagePreview(signedIn.app, new ArrayList<>(Arrays.asList(info.bmiddle.url)),
                new ArrayList<>(Arrays.asList(info.largest.url)), new ArrayList<>(Arrays.asList(post)), 0);
        UserImagePrewActivity viewer = Robolectric.buildActivity(UserImagePrewActivity.class,
                shadowOf(signedIn.app).getNextStartedActivity()).setup().get();
        assertEquals("on the hill", ((TextView) viewer.findViewById(R.id.p2)).getText().toString());
        SignedIn.await(() -> ((ImageView) viewer.findViewById(R.id.g5)).getDrawable() != null);

        // The click is followed by idling the main looper so the click is delivered before the
        // started activity is read.
        viewer.findViewById(R.id.hp).performClick();
        // ButterKnife takes clicks again once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(viewer).getNextStartedActivity();
        assertEquals(StatusDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing id fails the comparison instead of passing.
        assertEquals(id, detail.getLongExtra("id", 0));
    }

    @Test
    public void aPictureOnTheDeviceOpensInTheLocalViewer() throws Exception {
        // A tall 30 by 200 PNG is written into the temporary folder as the picked file.
        File picked = folder.newFile("picked.png");
        Files.write(picked.toPath(), SignedIn.png(30, 200));
        LinkRouter.openLocalImagePreview(signedIn.app, null, new ArrayList<>(Arrays.asList(picked.getPath())), 0);
        LocalImagePrewActivity viewer = Robolectric.buildActivity(LocalImagePrewActivity.class,
                shadowOf(signedIn.app).getNextStartedActivity()).setup().get();
        final View big = viewer.findViewById(R.id.kf);
        // A picture other than a GIF shows in the tiled view.
        SignedIn.await(() -> big.getVisibility() == View.VISIBLE);
        // For one local picture the views found as R.id.g8 and R.id.o_ stay GONE.
        assertEquals(View.GONE, viewer.findViewById(R.id.g8).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.o_).getVisibility());
    }

    @Test
    public void aPictureThatFailsToLoadShowsTheError() throws Exception {
        // The same list serves as both middle and large URLs, so both loads go to this stub server
        // path.
        ArrayList<String> missing = new ArrayList<>(Arrays.asList(
                signedIn.server.baseUrl() + "upload.api.weibo.com/2/mss/msget?fid=1"));
        open(missing, missing, 0);
        // showedToast matches any toast shown so far, not only the latest one.
        SignedIn.await(() -> ShadowToast.showedToast("图片下载失败 请长按重新尝试"));
    }
}
