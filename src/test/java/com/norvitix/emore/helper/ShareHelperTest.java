/*
 * Checks the share flow of a post's detail page: the share button opens a ChoiceDialog, and the
 * helper taps one of its listed targets by position. The test posts through the stub server, opens
 * StatusDetailActivity on that post and waits for its text, then shares twice. The first target
 * gives up and leaves the page untouched; the third hands a chooser intent carrying the post's
 * link.
 */
package com.norvitix.emore.helper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.activity.StatusDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** Shares the post of the page (its share button) to the choice at position. */
    private static void share(final StatusDetailActivity page, int position) throws Exception {
        // Clearing the dialog from an earlier share means the wait below can only succeed on the
        // new ChoiceDialog.
        ShadowDialog.reset();
        page.findViewById(R.id.k4).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog);
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // The target list is the RecyclerView that sits as the first child of the dialog's content
        // view.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Without a measure and a layout the list binds no rows and
        // findViewHolderForAdapterPosition returns null; the 400 by 800 bounds give the rows room
        // to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPostSharedToAWeChatFriendThatWeChatDeclinesLeavesThePageAsItWas() throws Exception {
        long id = signedIn.server.post("bob", "a view from the hill");
        final StatusDetailActivity page = Robolectric.buildActivity(StatusDetailActivity.class,
                StatusDetailActivity.newIntent(signedIn.app, id)).setup().get();
        // The text view R.id.ph is filled only once the post has loaded, so sharing waits for
        // non-empty text.
        SignedIn.await(() -> page.findViewById(R.id.ph) != null
                && ((TextView) page.findViewById(R.id.ph)).getText().length() > 0);

        // No WeChat app is installed here, so the SDK declines: the choices close and nothing opens.
        share(page, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // "Other" hands the link to the apps of the system's chooser.
        share(page, 2);
        // The started activity is the system chooser, and the send intent it wraps is read from
        // EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the post's page link, built from the id the server
        // returned.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.weibo.cn/status/" + id));
    }
}
