/*
 * Robolectric tests that reach a topic's post list the way a user does, by tapping the topic span
 * in formatted text, and then check ordering, likes, picture taps, picture cropping and the
 * more-button options against posts placed on the server. openTopicOf has to run first in each
 * test, because it stores the opened fragment's root view in page, which text, moreOf and the list
 * lookups read. Server state is read back through the app's own status API (onServer,
 * searchStatuses), so assertions cover what the server kept as well as what the card shows.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.RichTextHelper;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.image.ImagePrewActivityV2;
import com.norvitix.emore.widget.span.TopicSpan;
import com.norvitix.stubserver.MediaRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's page, opened from a topic in a post's text, and the actions on the posts its list
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    /**
     * Supplies the app, component and server that every test here uses; as a JUnit rule it wraps
     * each test method.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Root view of the fragment opened by the last openTopicOf call; null before that call, so
     * text, moreOf and ListPages lookups need it first.
     */
    private View page;

    /** Opens the page a tap on the topic in text opens, and waits for count posts. */
    private DefaultFragmentActivity openTopicOf(String text, final int count) throws Exception {
        // The text must hold a topic: with none, topics is empty and topics[0] throws
        // ArrayIndexOutOfBoundsException.
        Spanned spanned = RichTextHelper.format(text, null, null);
        TopicSpan[] topics = spanned.getSpans(0, spanned.length(), TopicSpan.class);
        // A throwaway host holding a placeholder topic gives the span a view inside a running
        // activity to be clicked from; its own page is never checked.
        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "", TopicFragment.class,
                        TopicFragment.newArguments("#none#").build())).setup().get();
        topics[0].onClick(host.findViewById(R.id.ac));
        // The click starts the topic page from the host, so the intent is taken from the host's
        // shadow and built into a second activity, which is the one the tests inspect.
        Intent intent = shadowOf(host).getNextStartedActivity();
        final DefaultFragmentActivity activity = Robolectric.buildActivity(DefaultFragmentActivity.class, intent).setup().get();
        final Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        page = fragment.getView();
        SignedIn.await(() -> ((TopicFragment) fragment).dataHolder.getItemCount() == count);
        return activity;
    }

    private String text(int position, int id) {
        return ((TextView) ListPages.item(page, position).itemView.findViewById(id)).getText().toString();
    }

    private Status onServer(long id) {
        // blockingFirst blocks until the API's first emission, so each call is a fresh read of the
        // server's copy of the status.
        return signedIn.component().statusApi().showStatus(id).blockingFirst();
    }

    @Test
    public void aTopicListsItsPostsNewestFirstAndALikeOnACardCounts() throws Exception {
        // Three posts, two with #cats#: the list should hold 2, with carol's newer post at
        // position 0 and the older one at 1.
        long older = signedIn.server.post("bob", "older #cats# post");
        signedIn.server.post("bob", "no topic here");
        final long newer = signedIn.server.post("carol", "newer #cats# post");
        openTopicOf("see #cats# today", 2);

        assertEquals("newer #cats# post", text(0, R.id.ph));
        assertEquals("carol", text(0, R.id.oh));
        assertEquals("older #cats# post", text(1, R.id.ph));

        ListPages.item(page, 0).itemView.findViewById(R.id.jt).performClick();
        SignedIn.await(() -> onServer(newer).getAttitudes_count() == 1);
        SignedIn.await(() -> "1".equals(text(0, R.id.jt)));
        // Only card 0 was tapped, so the older post still having 0 shows the like reached the
        // right status.
        assertEquals(0, (int) onServer(older).getAttitudes_count());
    }

    @Test
    public void aTappedPictureOfACardOpensTheViewerAtIt() throws Exception {
        // Pictures of 30x20 and 20x30; tapping the child at index 1 is expected to give the viewer
        // an int extra "type" of 1 and both paths in "hd_image_paths".
        MediaRoutes.postPictures(signedIn.server, "bob", "two #cats#", SignedIn.png(30, 20), SignedIn.png(20, 30));
        DefaultFragmentActivity activity = openTopicOf("see #cats#", 1);
        ViewGroup pictures = ListPages.item(page, 0).itemView.findViewById(R.id.eu);
        pictures.getChildAt(1).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePrewActivityV2.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("type", -1));
        assertEquals(2, viewer.getStringArrayListExtra("hd_image_paths").size());
    }

    @Test
    public void aCardsPicturesAreCroppedToTheirSquareCells() throws Exception {
        // Both pictures are 60x20, three times as wide as tall, so equal intrinsic width and
        // height afterwards show the cell's drawable is no longer 3:1.
        MediaRoutes.postPictures(signedIn.server, "bob", "wide #cats#", SignedIn.png(60, 20), SignedIn.png(60, 20));
        openTopicOf("see #cats#", 1);
        final ImageView cell = (ImageView) ((ViewGroup) ListPages.item(page, 0).itemView.findViewById(R.id.eu)).getChildAt(0);
        // A new DrawableImageViewTarget over the same view reads the request Glide tagged on it,
        // so this polls the cell's own load; before it completes the drawable may be a
        // placeholder.
        SignedIn.await(() -> new DrawableImageViewTarget(cell).getRequest() != null
                && new DrawableImageViewTarget(cell).getRequest().isComplete());
        assertEquals(cell.getDrawable().getIntrinsicWidth(), cell.getDrawable().getIntrinsicHeight());
    }

    /** The options the more button of the card at position offers. */
    private AlertDialog moreOf(int position) {
        ListPages.item(page, position).itemView.findViewById(R.id.k4).performClick();
        // The options appear in a dialog, so the latest one Robolectric recorded is taken and cast
        // to the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * String.valueOf turns each adapter item into its label, giving "null" for a null item; an
     * empty list gives no options.
     */
    private static List<String> options(AlertDialog dialog) {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            options.add(String.valueOf(dialog.getListView().getItemAtPosition(i)));
        }
        return options;
    }

    @Test
    public void theMoreButtonFavouritesAPostAndDeletesOnlyOnesOwn() throws Exception {
        // Posted in this order, bob's post is the newer one and sits at position 0, alice's at 1.
        final long mine = signedIn.server.post("alice", "mine #dogs#");
        final long bobs = signedIn.server.post("bob", "bob's #dogs#");
        DefaultFragmentActivity activity = openTopicOf("#dogs#", 2);

        AlertDialog more = moreOf(0);
        // Options are found by label, so their order does not matter; a label that is missing
        // gives index -1.
        assertFalse(options(more).contains(activity.getString(R.string.bg)));
        more.getListView().performItemClick(null, options(more).indexOf(activity.getString(R.string.av)), 0);
        SignedIn.await(() -> onServer(bobs).getFavorited());

        more = moreOf(1);
        // R.string.bg on alice's card is expected to remove her post from the list and from the
        // server search, leaving bob's as the only item.
        more.getListView().performItemClick(null, options(more).indexOf(activity.getString(R.string.bg)), 0);
        final TopicFragment fragment = (TopicFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> fragment.dataHolder.getItemCount() == 1);
        assertEquals(bobs, (long) fragment.dataHolder.getItem(0).status.getId());
        assertEquals("bob's #dogs#", text(0, R.id.ph));
        assertNull(ListPages.item(page, 1));
        assertTrue(signedIn.component().statusApi().searchStatuses("#dogs#", 1, 20).blockingFirst()
                .statuses.size() == 1);
    }
}
