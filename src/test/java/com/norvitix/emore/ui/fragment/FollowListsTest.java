/*
 * Checks the friendship screen's follow lists and its search among follows against the stub server
 * held by the SignedIn rule. Tests seed follows and posts, build FriendshipActivity or the search
 * activity it starts, and wait for the list counts. They then read row text through ListPages and
 * press follow buttons and dialog buttons. Results are checked on screen and again on the server
 * through the app's own API component, along with the user id carried by the intents that rows
 * start.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.FriendshipActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.activity.search.FriendSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of people one follows, as the Me page opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Reads a TextView inside the row at position; ListPages.item supplies the row's view holder.
     */
    private static String text(View page, int position, int id) {
        return ((TextView) ListPages.item(page, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theFollowsListShowsEachWithTheFollowStateAndTheButtonUnfollows() throws Exception {
        // The lists are alice's: she follows bob and carol, and only bob follows back, so bob's
        // row shows the mutual label and carol's the one-way label.
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("bob", "alice");
        signedIn.server.follow("alice", "carol");
        // Only bob posts, which is why the second tab puts him first.
        signedIn.server.post("bob", "news");
        FriendshipActivity activity = Robolectric.buildActivity(FriendshipActivity.class,
                new Intent(signedIn.app, FriendshipActivity.class)).setup().get();
        // The activity attaches both list pages during setup; index 0 is the full list and index 1
        // the one ordered by latest post.
        final BaseListFragment<?, ?> all = (BaseListFragment<?, ?>) activity.getSupportFragmentManager().getFragments().get(0);
        final BaseListFragment<?, ?> latest = (BaseListFragment<?, ?>) activity.getSupportFragmentManager().getFragments().get(1);
        SignedIn.await(() -> all.dataHolder.getItemCount() == 2);
        View page = all.getView();

        assertEquals("carol", text(page, 0, R.id.pl));
        assertEquals("已关注", text(page, 0, R.id.o4));
        assertEquals("互相关注", text(page, 1, R.id.o4));
        // The second tab puts first who posted last.
        ((android.support.v4.view.ViewPager) page.getParent()).setCurrentItem(1);
        SignedIn.await(() -> latest.dataHolder.getItemCount() == 2);
        assertEquals("bob", text(latest.getView(), 0, R.id.pl));

        // On a followed row the button opens a confirmation dialog; only its positive button sends
        // the unfollow.
        ListPages.item(page, 0).itemView.findViewById(R.id.o4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> "加关注".equals(text(page, 0, R.id.o4)));
        // Asks the server through the API, so the unfollow is shown to have been sent and not only
        // drawn.
        assertFalse(signedIn.component().userApi().getUserByScreenName("carol").blockingFirst().getFollowing());

        ListPages.tap(page, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // createUser for an existing name is used here to get bob's id; a missing extra reads as
        // the default 0 and fails the check.
        assertEquals(signedIn.server.createUser("bob"), profile.getLongExtra("id", 0));
    }

    @Test
    public void theSearchAmongFollowsKeepsThoseWhoseNameHoldsTheText() throws Exception {
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("alice", "carol");
        FriendshipActivity activity = Robolectric.buildActivity(FriendshipActivity.class,
                new Intent(signedIn.app, FriendshipActivity.class)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.kn);
        final FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = search.findViewById(R.id.jf);
        // Both follows are listed before any text is typed.
        SignedIn.await(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) search.findViewById(R.id.d0)).setText("CAR");
        // The count is read right after setText with no wait, so the filter runs synchronously on
        // the text change.
        assertEquals(1, list.getAdapter().getItemCount());
        // The list must be measured and laid out before a view holder exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(signedIn.server.createUser("carol"),
                shadowOf(search).getNextStartedActivity().getLongExtra("id", 0));
    }
}
