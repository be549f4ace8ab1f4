/*
 * Drives the compose screens (new post, repost, reply, quick comment, captcha and drafts) under
 * Robolectric against the stub server of the SignedIn rule. Each test opens the screen as the app
 * would, fills it in, and where a screen starts another, builds that one from the intent and hands
 * its result back with back(). send() taps the send menu item and then runs the background
 * EMService through StatusDetailActivityTest.runSender. Success is checked on the server through
 * the API component, and refusals through the latest toast. DeviceMedia is registered as the media
 * store so that the image picker finds pictures the test wrote to disk.
 */
package com.norvitix.emore.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;
import com.norvitix.emore.ui.activity.publish.RelayStatusActivity;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;
import com.norvitix.emore.ui.fragment.DraftFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;
import com.norvitix.imageselector.SelectImageActivity;
import com.norvitix.stubserver.WritingRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing from the compose screens, opened as the app opens them, against the stub server:
 * posts with pictures, a place and who may see them, reposts, replies, drafts, refusals and
 * mentions.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    /**
     * Each test gets a fresh stub server whose signed-in user is alice.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Before
    public void allowed() {
        // Storage, camera and location permissions are granted before every test, so the picker,
        // camera and place screens can run without a permission request.
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's media store, holding the pictures the test put there. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so it stays between tests in the same JVM. The picture test clears it before
         * filling it.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every row has the three values path, "1" and "DCIM", whatever the URI or selection.
            // MatrixCursor.addRow throws if the projection does not have exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : pictures) {
                cursor.addRow(new Object[]{path, "1", "DCIM"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static <A extends Activity> A next(Activity from, Class<A> type) {
        // Takes the next started intent, checks its class, and builds and sets up that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands what the screen "to" finished with back to "from", which had started it. */
    private static void back(Activity from, Activity to) {
        // Takes the next intent that "from" started for a result, and feeds it back with the
        // result code and intent of "to". This calls onActivityResult as the system would when
        // "to" finishes.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * R.id.cz is the text field on each compose screen these tests use.
     */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.cz)).setText(text);
    }

    private static String text(Activity activity) {
        return ((EditText) activity.findViewById(R.id.cz)).getText().toString();
    }

    /**
     * The send item is built with only a title. Once the screen has handed the send off, runSender
     * runs the background service to the end.
     */
    private static void send(Activity activity) throws Exception {
        RoboMenuItem send = new RoboMenuItem(activity);
        send.setTitle("发送");
        activity.onOptionsItemSelected(send);
        StatusDetailActivityTest.runSender(activity);
    }

    /**
     * Opened with a plain intent and no extras.
     */
    private PublishStatusActivity compose() {
        // As the main screen's button opens it.
        return Robolectric.buildActivity(PublishStatusActivity.class,
                new Intent(signedIn.app, PublishStatusActivity.class)).setup().get();
    }

    private List<Status> timeline() {
        // The server's first page of 20 posts.
        return signedIn.component().statusApi().queryStatuses(0, 0, 20, 1).blockingFirst().statuses;
    }

    /** The items a list page holds. */
    private static List<?> entities(View list) {
        // Returns the adapter's own list, not a copy, so a caller that waits sees new entities as
        // they arrive.
        return ((BaseRecyclerAdapter<?, ?>) ((XRecyclerView) list).getAdapter().getWrappedAdapter()).getEntities();
    }

    private static Fragment page(Activity host) {
        // The host must be a DefaultFragmentActivity. Its page is the fragment in the container
        // ac.
        return ((DefaultFragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.ac);
    }

    @Test
    public void aPostWithTwoPicturesAPlaceAndFriendsOnlyArrivesAndShowsInTheTimeline() throws Exception {
        // The server knows one place, "West Lake" at 30.25, 120.15. The device reports 30.26,
        // 120.16, a little away from it.
        WritingRoutes.postAt(signedIn.server, "bob", "by the lake", "West Lake", 30.25, 120.15);
        LocationManager locations = (LocationManager) signedIn.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.16);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        // Two PNGs, 20×10 and 40×10, are written to the camera folder and listed in DeviceMedia.
        DeviceMedia.pictures.clear();
        for (int i = 1; i <= 2; i++) {
            File picture = new File(camera, "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(SignedIn.png(20 * i, 10));
            }
            DeviceMedia.pictures.add(picture.getPath());
        }
        // From here on, queries to the media store's authority reach DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);

        PublishStatusActivity compose = compose();
        type(compose, "a walk with friends");

        compose.findViewById(R.id.ap).performClick();
        final SelectImageActivity picker = next(compose, SelectImageActivity.class);
        final RecyclerView grid = picker.findViewById(R.id.g9);
        // Two pictures make three grid items. The test taps positions 1 and 2 and leaves position
        // 0 alone.
        SignedIn.await(() -> grid.getAdapter().getItemCount() == 3);
        // The grid has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        for (int i = 1; i <= 2; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lv).performClick();
        }
        // The pb menu item confirms the choice. back() then gives the chosen pictures to the
        // compose screen.
        picker.onOptionsItemSelected(shadowOf(picker).getOptionsMenu().findItem(R.id.pb));
        back(compose, picker);

        compose.findViewById(R.id.publish_place).performClick();
        Activity places = next(compose, DefaultFragmentActivity.class);
        final Fragment poi = page(places);
        // The place list is awaited until it holds the one place, which is then tapped.
        SignedIn.await(() -> entities(poi.getView()).size() == 1);
        ListPages.tap(poi.getView(), 0);
        back(compose, places);
        assertEquals("West Lake", ((TextView) compose.findViewById(R.id.publish_place)).getText().toString());

        compose.findViewById(R.id.publish_visible).performClick();
        VisibleSelectActivity visible = next(compose, VisibleSelectActivity.class);
        // The hd choice gives the visibility type asserted below as "2".
        visible.findViewById(R.id.hd).performClick();
        back(compose, visible);

        send(compose);
        SignedIn.await(() -> timeline().size() == 1);
        Status sent = timeline().get(0);
        assertEquals("a walk with friends", sent.getText());
        assertEquals(2, sent.getPic_ids().size());
        assertEquals("2", sent.getVisible().type);
        // The post keeps the chosen place's 30.25, not the device's 30.26. The 0.01 difference is
        // well past the 0.001 tolerance.
        assertEquals(30.25, sent.getGeo().coordinates.get(0), 0.001);
    }

    @Test
    public void aPictureWhoseDeleteIsTappedTwiceGoesAndTheOtherStays() throws Exception {
        PublishStatusActivity compose = compose();
        compose.findViewById(R.id.ap).performClick();
        // The picker's result is faked with two paths, and no picker screen is built.
        Intent picked = new Intent().putStringArrayListExtra("image_paths",
                new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png")));
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked);
        RecyclerView grid = compose.findViewById(R.id.jf);
        grid.measure(0, 0);
        // Measuring and laying out give the grid its view holders.
        grid.layout(0, 0, 480, 2000);
        View delete = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fy);
        delete.performClick();
        delete.performClick();
        // Two taps on the first picture's delete view remove only a: [a, b] becomes [b]. The
        // second tap must not also remove b.
        assertEquals(Arrays.asList("/sdcard/b.png"), ((BaseRecyclerAdapter<?, ?>) grid.getAdapter()).getEntities());
    }

    @Test
    public void aRepostWithACommentMakesBoth() throws Exception {
        long post = signedIn.server.post("bob", "worth sharing");
        Status status = signedIn.component().statusApi().showStatus(post).blockingFirst();
        RelayStatusActivity relay = Robolectric.buildActivity(RelayStatusActivity.class,
                RelayStatusActivity.newIntent(signedIn.app, status, "")).setup().get();
        type(relay, "so true");
        ((android.widget.CheckBox) relay.findViewById(R.id.bf)).setChecked(true);
        send(relay);

        SignedIn.await(() -> signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size() == 1);
        assertEquals("so true", signedIn.component().statusApi().getRepostStatuses(post, 0, 0, 20, 1)
                .blockingFirst().reposts.get(0).getText());
    }

    @Test
    public void aReplyLandsUnderItsComment() throws Exception {
        long post = signedIn.server.post("bob", "ask me");
        long comment = signedIn.server.comment("carol", post, "a question");
        // As a comment list's reply item opens it.
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class,
                ReplyCommentActivity.newIntent(signedIn.app, post, comment)).setup().get();
        // The reply is sent from the screen opened for this post and comment.
        type(reply, "an answer");
        send(reply);

        SignedIn.await(() -> signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size() == 2);
        // The newest comment on the post must be the answer, and it must point back to carol's
        // comment.
        Comment answer = signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.get(0);
        assertEquals("an answer", answer.text);
        assertEquals(comment, answer.reply_comment.id);
    }

    @Test
    public void aFailedSendKeepsADraftThatTheDraftsPageSendsAgain() throws Exception {
        final Status first = signedIn.component().statusApi()
                .publishStatus(false, "said twice", null, null, 0, null).blockingFirst();
        PublishStatusActivity compose = compose();
        type(compose, "said twice");
        send(compose);
        // The service takes the same text once a while; the app's own message for that code shows.
        SignedIn.await(() -> "短时间不能提交相同的信息".equals(ShadowToast.getTextOfLatestToast()));

        // As the Me page opens it.
        final Activity drafts = Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity
                .newIntent(signedIn.app, "cs", DraftFragment.class)).setup().get();
        // The refused post must be in the drafts list.
        final View list = page(drafts).getView();
        SignedIn.await(() -> entities(list).size() == 1);
        assertEquals("said twice", ((TextView) ListPages.item(list, 0).itemView.findViewById(R.id.ph)).getText().toString());

        // With the first post deleted, the server takes the same text again.
        signedIn.component().statusApi().deleteStatus(first.getIdstr()).blockingFirst();
        // The row's as view resends the draft. The drafts screen starts the service, so runSender
        // is given that screen.
        ListPages.item(list, 0).itemView.findViewById(R.id.as).performClick();
        StatusDetailActivityTest.runSender(drafts);
        SignedIn.await(() -> timeline().size() == 1 && entities(list).isEmpty());
        // A sent draft leaves both the list and the draft store.
        assertTrue(signedIn.component().draftRepository().queryPage(Long.MAX_VALUE, 20, 1).isEmpty());
    }

    @Test
    public void leavingWithTextUnsentKeepsADraftThatOpensAgainAndIsDeleted() throws Exception {
        PublishStatusActivity compose = compose();
        type(compose, "for later");
        // Leaving with unsent text asks first. The positive button keeps the text as a draft and
        // closes the screen.
        compose.onBackPressed();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(compose::isFinishing);

        final Activity drafts = Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity
                .newIntent(signedIn.app, "cs", DraftFragment.class)).setup().get();
        final View list = page(drafts).getView();
        SignedIn.await(() -> entities(list).size() == 1);
        ListPages.tap(list, 0);
        // Tapping the draft opens the compose screen with its text filled in.
        assertEquals("for later", text(next(drafts, PublishStatusActivity.class)));

        // The row's aq view deletes the draft from the list and from the store.
        ListPages.item(list, 0).itemView.findViewById(R.id.aq).performClick();
        SignedIn.await(() -> entities(list).isEmpty());
        assertTrue(signedIn.component().draftRepository().queryPage(Long.MAX_VALUE, 20, 1).isEmpty());
    }

    @Test
    public void aCommentTheServerWantsACaptchaForGoesWithTheCodeTyped() throws Exception {
        final long post = signedIn.server.post("bob", "busy thread");
        // Ten comments first, so that the eleventh is met by the server asking for a captcha.
        for (int i = 0; i < 10; i++) {
            signedIn.component().commentApi().createComment(false, "c" + i, post, null, false, null)
                    .blockingFirst();
        }
        com.norvitix.emore.ui.activity.publish.EasyCommentActivity sheet = Robolectric.buildActivity(
                com.norvitix.emore.ui.activity.publish.EasyCommentActivity.class,
                com.norvitix.emore.ui.activity.publish.EasyCommentActivity.newIntent(signedIn.app, post)).setup().get();
        type(sheet, "one more");
        sheet.findViewById(R.id.b5).performClick();
        StatusDetailActivityTest.runSender(sheet);

        // A one-element array so the await lambda can keep the intent it found.
        final Intent[] asked = new Intent[1];
        SignedIn.await(() -> (asked[0] = shadowOf(signedIn.app).getNextStartedActivity()) != null);
        CptCodeVerifyDialogActivity captcha = Robolectric.buildActivity(CptCodeVerifyDialogActivity.class, asked[0])
                .setup().get();
        // The captcha screen shows a dialog. The code for the intent's cpt value comes from
        // WritingRoutes and is typed into field d0.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.d0)).setText(WritingRoutes.captchaCode(signedIn.server,
                ((com.norvitix.emore.bean.response.Cpt) asked[0].getSerializableExtra("cpt")).cpt));
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        SignedIn.await(captcha::isFinishing);
        // The captcha screen starts the send again, so its service is run.
        StatusDetailActivityTest.runSender(captcha);
        // All eleven comments are on the server, the captcha one included.
        SignedIn.await(() -> signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size() == 11);
    }

    @Test
    public void anEmptyPostAndOnePastTheLengthLimitAreRefused() throws Exception {
        PublishStatusActivity empty = compose();
        // Nothing is typed. The server refuses the post, and its message shows as the toast.
        send(empty);
        SignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("missing parameter content", ShadowToast.getTextOfLatestToast());

        PublishStatusActivity longer = compose();
        StringBuilder text = new StringBuilder();
        // 141 characters, one more than the server's 140.
        for (int i = 0; i < 141; i++) {
            text.append('字');
        }
        type(longer, text.toString());
        // The code's warning, with its limit.
        assertEquals("hl", ShadowToast.getTextOfLatestToast());
        // The screen's own warning toast shows, and the counter nu reads 141. Sending still goes
        // ahead.
        assertEquals("141", ((TextView) longer.findViewById(R.id.nu)).getText().toString());
        send(longer);
        // The wait is for a toast other than the screen's warning, which is already showing.
        SignedIn.await(() -> !"hl".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("text too long, at most 140 characters", ShadowToast.getTextOfLatestToast());
        // Neither refused post reached the timeline.
        assertTrue(timeline().isEmpty());
    }

    @Test
    public void aMentionPickedFromTheFriendsOrFoundBySearchIsInsertedIntoTheText() throws Exception {
        // alice follows bob, so bob is in her friends list. carol is not followed and is only
        // found by search.
        signedIn.server.follow("alice", "bob");
        signedIn.server.createUser("carol");
        PublishStatusActivity compose = compose();
        // The cursor is put after "hi ", so the mention goes in at position 3.
        type(compose, "hi ");
        ((EditText) compose.findViewById(R.id.cz)).setSelection(3);

        compose.findViewById(R.id.aw).performClick();
        Activity friends = next(compose, DefaultFragmentActivity.class);
        final View list = ((android.view.ViewGroup) page(friends).getView()).getChildAt(0);
        // The friends list is the first child of the page's view. Its row at position 1 is bob.
        SignedIn.await(() -> ListPages.item(list, 1) != null);
        ListPages.tap(list, 1);
        back(compose, friends);
        // The name goes in at the cursor with an "@" before it and a space after, giving "hi @bob
        // ".
        assertEquals("hi @bob ", text(compose));

        compose.findViewById(R.id.aw).performClick();
        friends = next(compose, DefaultFragmentActivity.class);
        // The kn menu item starts the user search for a result. The test builds the search screen
        // from that intent.
        page(friends).onOptionsItemSelected(shadowOf(friends).getOptionsMenu().findItem(R.id.kn));
        Intent searchIntent = shadowOf(friends).getNextStartedActivityForResult().intent;
        com.norvitix.emore.ui.activity.search.SearchMentionUserActivity search = Robolectric.buildActivity(
                com.norvitix.emore.ui.activity.search.SearchMentionUserActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.d0)).setText("car");
        final RecyclerView found = search.findViewById(R.id.jf);
        // Typing "car" must find exactly one user, carol.
        SignedIn.await(() -> found.getAdapter().getItemCount() == 1);
        found.measure(0, 0);
        found.layout(0, 0, 480, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The search result is handed straight to the friends page's fragment with request code
        // 100, as the fragment that started the search would get it.
        page(friends).onActivityResult(100, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        back(compose, friends);
        // The text is the assertion's message, so a failure shows what was inserted.
        assertTrue(text(compose), text(compose).contains("@carol "));
    }

    @Test
    public void anEmoticonTappedInThePanelLandsInTheTextAndShowsAsItsPictureInThePost() throws Exception {
        PublishStatusActivity compose = compose();
        type(compose, "hi ");
        ((EditText) compose.findViewById(R.id.cz)).setSelection(3);
        // The at view opens the emoticon panel e7.
        compose.findViewById(R.id.at).performClick();
        ViewGroup panel = compose.findViewById(R.id.e7);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The set's pager, then the page's grid, take a layout pass each.
        for (int pass = 0; pass < 2; pass++) {
            // Each pass idles the main looper and then measures and lays out the panel at 480
            // wide, so the grid and its first view holder exist.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            panel.layout(0, 0, 480, panel.getMeasuredHeight());
        }
        RecyclerView grid = panel.findViewById(R.id.jf);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping grid item 0 inserts "[smile]" at the cursor, after "hi ".
        assertEquals("hi [smile]", text(compose));

        send(compose);
        SignedIn.await(() -> timeline().size() == 1);
        final StatusDetailActivity page = Robolectric.buildActivity(StatusDetailActivity.class,
                StatusDetailActivity.newIntent(signedIn.app, timeline().get(0).getId())).setup().get();
        SignedIn.await(() -> page.findViewById(R.id.ph) != null && ((TextView) page.findViewById(R.id.ph)).length() > 0);
        Spanned shown = (Spanned) ((TextView) page.findViewById(R.id.ph)).getText();
        // On the post page, the emoticon text must show as exactly one ImageSpan, reaching from
        // its start to the end of the text.
        ImageSpan[] pictures = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        assertEquals("[smile]", shown.subSequence(shown.getSpanStart(pictures[0]), shown.length()).toString());
    }
}
