/*
 * Drives the user profile screen under Robolectric against the stub server of the SignedIn rule.
 * It opens profiles by id, by name through a link, for another user and for the signed-in user,
 * and for an unknown id. The open helper waits until the profile has loaded, including, for
 * someone else, the group menu item that appears once memberships are read. The tests then click
 * the follow button, a detail row and the menu, and check the result both on screen and through
 * the API component. page, editText and text reach views inside fragments and dialogs.
 */
package com.norvitix.emore.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.fragment.UserInfoFragment;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;

import com.norvitix.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile, opened by id as the lists open it and by name as a link opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Each test gets a fresh stub server whose signed-in user is alice.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * The wait ends when the follow button is visible. For someone else's profile, the options
     * menu must also hold item 1, which only appears after the groups that hold the user have been
     * read. Clicks made before that point could run against a half-loaded screen.
     */
    private static UserInfoActivity open(Intent intent) throws Exception {
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Another's profile goes on to read which groups hold the user, and offers them in the menu.
        SignedIn.await(() -> activity.tvFollowStatus.getVisibility() == View.VISIBLE && (activity.presenter.isSelf()
                || shadowOf(activity).getOptionsMenu() != null && shadowOf(activity).getOptionsMenu().findItem(1) != null));
        return activity;
    }

    private static Fragment page(UserInfoActivity profile, Class<? extends Fragment> type) {
        // Takes the first attached fragment of that type. get() throws NoSuchElementException if
        // there is none.
        return profile.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null. It is
     * used on a dialog whose field is not looked up by id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aProfileByIdOrByNameShowsTheNameTheCountsAndThePosts() throws Exception {
        // bob follows alice, and carol and dave follow bob, so his counters read 1 followed and 2
        // followers.
        long bob = signedIn.server.createUser("bob");
        signedIn.server.post("bob", "hello from bob");
        signedIn.server.follow("carol", "bob");
        signedIn.server.follow("dave", "bob");
        signedIn.server.follow("bob", "alice");
        UserInfoActivity byId = open(UserInfoActivity.newIntent(signedIn.app, bob));

        assertEquals("bob", text(byId.txtName));
        assertEquals("关注 1", text(byId.txtFriendsCounter));
        assertEquals("粉丝 2", text(byId.txtFollowersCounter));
        final View posts = page(byId, StatusVisibilityFragment.class).getView();
        // The posts page loads apart from the header, so the first row's ph view is awaited before
        // its text is read.
        SignedIn.await(() -> ListPages.item(posts, 0).itemView.findViewById(R.id.ph) != null);
        assertEquals("hello from bob", text((TextView) ListPages.item(posts, 0).itemView.findViewById(R.id.ph)));

        // A link of the stub server's scheme that names the user opens a second profile, which
        // must show the same user and counts.
        LinkRouter.openUriString(byId, StubServer.SCHEME + "userinfo?screen_name=bob");
        UserInfoActivity byName = open(shadowOf(byId).getNextStartedActivity());
        assertEquals("bob", text(byName.txtName));
        assertEquals("粉丝 2", text(byName.txtFollowersCounter));
    }

    @Test
    public void followingFromTheProfileAddsToTheFollowsAndUnfollowingTakesOut() throws Exception {
        // A new user with no followers, so the button starts in the not-yet-followed state.
        final UserInfoActivity profile = open(UserInfoActivity.newIntent(signedIn.app, signedIn.server.createUser("bob")));
        assertEquals("加关注", text(profile.tvFollowStatus));

        profile.tvFollowStatus.performClick();
        // Following raises bob's followers from 0 to 1 and switches the button's text.
        SignedIn.await(() -> "粉丝 1".equals(text(profile.txtFollowersCounter)));
        assertEquals("已关注", text(profile.tvFollowStatus));
        // The signed-in user's follow list is opened in its own screen, and bob must be its first
        // row.
        FriendshipActivity follows = Robolectric.buildActivity(FriendshipActivity.class,
                new Intent(signedIn.app, FriendshipActivity.class)).setup().get();
        final View all = follows.getSupportFragmentManager().getFragments().get(0).getView();
        SignedIn.await(() -> ListPages.item(all, 0) != null);
        assertEquals("bob", text((TextView) ListPages.item(all, 0).itemView.findViewById(R.id.pl)));

        // Unfollowing asks first. Only the positive button makes the change, and then the count
        // goes back to 0.
        profile.tvFollowStatus.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> "粉丝 0".equals(text(profile.txtFollowersCounter)));
        assertEquals("加关注", text(profile.tvFollowStatus));
        // The server's card list read with that key must now be empty.
        assertTrue(signedIn.component().statusApi().getCardList("231093_-_selffollowed", 1, 20, null)
                .blockingFirst().cards.isEmpty());
    }

    @Test
    public void theDetailsPageSetsARemarkAndTheMenuPutsTheUserIntoGroups() throws Exception {
        final long bob = signedIn.server.createUser("bob");
        // The group is made through the API before the profile opens, so the menu can offer it.
        final long friends = signedIn.component().groupApi().createGroup("friends").blockingFirst().getId();
        UserInfoActivity profile = open(UserInfoActivity.newIntent(signedIn.app, bob));

        // Pager page 1 holds UserInfoFragment, whose fg view opens the remark dialog and then
        // shows the saved remark.
        profile.viewPager.setCurrentItem(1);
        View details = page(profile, UserInfoFragment.class).getView();
        details.findViewById(R.id.fg).performClick();
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(remark.getWindow().getDecorView()).setText("Bobby");
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> "Bobby".equals(text((TextView) details.findViewById(R.id.fg))));
        // The remark must also be saved on the server.
        assertEquals("Bobby", signedIn.component().userApi().getUserById(bob).blockingFirst().getRemark());

        // Menu item 1 opens the group dialog. Entry 0 is checked and confirmed.
        assertTrue(shadowOf(profile).clickMenuItem(1));
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        groups.getListView().performItemClick(null, 0, 0);
        groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The menu offers the group checked once the profile has read the membership back.
        SignedIn.await(() -> {
            // Each poll opens a new dialog, because one opened before the membership was read back
            // would keep its old checked state.
            shadowOf(profile).clickMenuItem(1);
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            // Idling lets the dialog's list bind before its checked state is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Dismissing first stops the dialogs opened by the polls from piling up. The list's
            // checked state can still be read after dismiss.
            again.dismiss();
            return again.getListView().isItemChecked(0);
        });
        // The server's only group for bob must be the one made above.
        assertEquals(friends, signedIn.component().groupApi().getGroupAboutUser(bob).blockingFirst().lists.get(0).id);
    }

    @Test
    public void anIdTheServerDoesNotKnowShowsItsError() throws Exception {
        // Built directly, not through open(), because for an unknown id the follow button never
        // becomes visible and open() would never stop waiting.
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.newIntent(signedIn.app, 424242L)).setup().get();
        SignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no such user: 424242", ShadowToast.getTextOfLatestToast());
        // After the error the follow button stays hidden and the refresh spinner has stopped.
        assertEquals(View.GONE, activity.tvFollowStatus.getVisibility());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void onesOwnProfileEditsTheNameAndDescription() throws Exception {
        UserInfoActivity mine = open(UserInfoActivity.newIntent(signedIn.app, signedIn.me));
        // On the signed-in user's own profile, the follow button is the edit button.
        assertEquals("编辑资料", text(mine.tvFollowStatus));

        mine.tvFollowStatus.performClick();
        // The editor is started for a result. The test builds it from that intent, which has the
        // current name filled in.
        final EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("alice", text((EditText) editor.findViewById(R.id.edit_name)));
        ((EditText) editor.findViewById(R.id.edit_name)).setText("alice2");
        ((EditText) editor.findViewById(R.id.edit_description)).setText("likes cats");
        editor.findViewById(R.id.save).performClick();
        // Saving must close the editor. The server is then asked for the new name and description.
        SignedIn.await(editor::isFinishing);
        assertEquals("likes cats", signedIn.component().userApi().getUserById(signedIn.me)
                .blockingFirst().getDescription());
        assertEquals("alice2", signedIn.component().userApi().getUserById(signedIn.me)
                .blockingFirst().getScreen_name());
    }
}
