/*
 * Exercises the list pages for favourites, a profile's posts and pictures, one's own posts, fans,
 * likes and the blacklist, each against the stub server held by the SignedIn rule. open() and
 * page() build the hosting activity and wait for a given row count. more() and pick() press a
 * row's more button and choose a dialog option by its label. Each effect is checked in the UI and
 * again on the server through the app's own API component.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.MyAttitudesActivity;
import com.norvitix.emore.ui.activity.ShieldActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.activity.image.UserImagePrewActivity;
import com.norvitix.emore.ui.fragment.status.VisibilityFragment;
import com.norvitix.emore.ui.fragment.user.FollowFragment;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;
import com.norvitix.stubserver.MediaRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of people and of one's own things, as the Me page and the settings open them.
 */
@RunWith(RobolectricTestRunner.class)
public class PeoplePagesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** The list page the activity shows first, once it holds count items. */
    private static BaseListFragment<?, ?> page(AppCompatActivity activity, final int count) throws Exception {
        // The null check covers the wait starting before the fragment has set up its data holder.
        final BaseListFragment<?, ?> page = (BaseListFragment<?, ?>) activity.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> page.dataHolder != null && page.dataHolder.getItemCount() == count);
        return page;
    }

    private static BaseListFragment<?, ?> open(Class<? extends Fragment> fragment, Bundle args, int count) throws Exception {
        // A static helper cannot reach the rule's app, so it takes the application from
        // RuntimeEnvironment; args may be null, as the favourites and own-posts tests pass.
        return page(Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "", fragment, args)).setup().get(), count);
    }

    private static String text(BaseListFragment<?, ?> page, int position, int id) {
        return ((TextView) ListPages.item(page.getView(), position).itemView.findViewById(id)).getText().toString();
    }

    /** Picks option of the more button of the post at position. */
    private static void more(BaseListFragment<?, ?> page, int position, String option) {
        // The more button opens an AlertDialog whose list items are the row's options.
        ListPages.item(page.getView(), position).itemView.findViewById(R.id.k4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> options = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            options.add(String.valueOf(dialog.getListView().getItemAtPosition(i)));
        }
        // Asserting the option is present first makes a missing option fail here, instead of
        // passing index -1 to performItemClick.
        assertTrue(options.contains(option));
        dialog.getListView().performItemClick(null, options.indexOf(option), 0);
    }

    @Test
    public void aFavouriteAddedFromAPostIsListedOnTheFavouritesPage() throws Exception {
        final long post = signedIn.server.post("bob", "worth keeping");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.newIntent(signedIn.app, signedIn.server.createUser("bob"))).setup().get();
        // The profile's pages are found by type rather than index, once at least three fragments
        // are attached.
        SignedIn.await(() -> profile.getSupportFragmentManager().getFragments().size() >= 3);
        final BaseListFragment<?, ?> posts = (BaseListFragment<?, ?>) profile.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof StatusVisibilityFragment).findFirst().get();
        SignedIn.await(() -> posts.dataHolder.getItemCount() == 1);
        more(posts, 0, profile.getString(R.string.av));
        // Polls the server until it reports the post favorited, so the favourites page below has
        // something to load.
        SignedIn.await(() -> signedIn.component().statusApi().showStatus(post).blockingFirst().getFavorited());

        BaseListFragment<?, ?> favourites = open(FavoriteFragment.class, null, 1);
        assertEquals("worth keeping", text(favourites, 0, R.id.ph));
    }

    @Test
    public void theProfilesPicturesPageShowsThePicturesOfThePostsAndOpensTheViewer() throws Exception {
        // The two pictures are 30 by 20 and 20 by 30; the second post has none, so the picture
        // grid expects two cells.
        MediaRoutes.postPictures(signedIn.server, "bob", "two pictures", SignedIn.png(30, 20), SignedIn.png(20, 30));
        signedIn.server.post("bob", "no pictures");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.newIntent(signedIn.app, signedIn.server.createUser("bob"))).setup().get();
        SignedIn.await(() -> profile.getSupportFragmentManager().getFragments().size() >= 3);
        final BaseListFragment<?, ?> pictures = (BaseListFragment<?, ?>) profile.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PicGridFragment).findFirst().get();
        ((ViewPager) pictures.getView().getParent()).setCurrentItem(2);
        SignedIn.await(() -> pictures.dataHolder.getItemCount() == 2);

        ListPages.tap(pictures.getView(), 1);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserImagePrewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("type", -1));
        // Tapping the second picture still passes both pictures' paths to the viewer.
        assertEquals(2, viewer.getStringArrayListExtra("hd_image_paths").size());
    }

    @Test
    public void onesOwnPostIsPinnedAndMadeFriendsOnlyOnTheServer() throws Exception {
        final long post = signedIn.server.post("alice", "just for friends");
        signedIn.server.post("bob", "not mine");
        // Only alice's post is expected, so bob's post is kept off one's own list.
        final BaseListFragment<?, ?> mine = open(VisibilityFragment.class, null, 1);
        assertEquals("just for friends", text(mine, 0, R.id.ph));

        more(mine, 0, mine.getString(R.string.set_top));
        SignedIn.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // The marks of the first page of one's statuses hold exactly the pinned post's id, as a
        // string.
        assertEquals(Arrays.asList(String.valueOf(post)), signedIn.component().statusApi()
                .getUserStatuses(signedIn.me, 0, 0, 0, 1, 20).blockingFirst().marks);

        more(mine, 0, mine.getString(R.string.gp));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the row's item to change first, then checks the server holds the same
        // visibility type, so the change was sent and not only applied locally.
        SignedIn.await(() -> "2".equals(((StatusWrap) mine.dataHolder.getItem(0)).status.getVisible().type));
        assertEquals("2", signedIn.component().statusApi().showStatus(post).blockingFirst().getVisible().type);
    }

    /** Picks option of the more button of the post at position and waits for the toast saying done. */
    private static void pick(BaseListFragment<?, ?> page, int position, int option, String done) throws Exception {
        // The toast count is taken first because the success text repeats: after the first pin the
        // latest toast already says it, so without the count the next wait would pass at once.
        final int shown = ShadowToast.shownToastCount();
        more(page, position, page.getString(option));
        SignedIn.await(() -> ShadowToast.shownToastCount() > shown && done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPinnedPostOffersUnpinningAndPinningAnotherUnpinsTheFirst() throws Exception {
        // Rows start as newer at 0 and older at 1.
        signedIn.server.post("alice", "older");
        final long newer = signedIn.server.post("alice", "newer");
        final BaseListFragment<?, ?> mine = open(VisibilityFragment.class, null, 2);
        assertEquals("newer", text(mine, 0, R.id.ph));

        // Pinning row 0 and then row 1 leaves older pinned, which is why row 1 now offers
        // unpinning; unpinning it and pinning row 0 again leaves only newer's id in the marks.
        pick(mine, 0, R.string.set_top, "置顶成功");
        pick(mine, 1, R.string.set_top, "置顶成功");
        pick(mine, 1, R.string.cancel_top, "取消置顶成功");
        pick(mine, 0, R.string.set_top, "置顶成功");
        assertEquals(Arrays.asList(String.valueOf(newer)), signedIn.component().statusApi()
                .getUserStatuses(signedIn.me, 0, 0, 0, 1, 20).blockingFirst().marks);
    }

    @Test
    public void fansAreListedAndTheButtonFollowsBack() throws Exception {
        signedIn.server.follow("bob", "alice");
        // The arguments come from FollowFragment.newInstance, so the test uses the same bundle the
        // app builds.
        BaseListFragment<?, ?> fans = open(FollowFragment.class, FollowFragment.newInstance("231016_-_selffans").getArguments(), 1);
        assertEquals("bob", text(fans, 0, R.id.pl));
        assertEquals("加关注", text(fans, 0, R.id.o4));

        ListPages.item(fans.getView(), 0).itemView.findViewById(R.id.o4).performClick();
        SignedIn.await(() -> "已关注".equals(text(fans, 0, R.id.o4)));
        // The server now reports alice following bob, not only the new label.
        assertTrue(signedIn.component().userApi().getUserByScreenName("bob").blockingFirst().getFollowing());
    }

    @Test
    public void theStatusesOneLikedAreListed() throws Exception {
        long liked = signedIn.server.post("bob", "liked this");
        signedIn.server.post("bob", "not this");
        signedIn.server.like("alice", liked);
        // MyAttitudesActivity is given one's own id, and only the liked post of bob's two is
        // expected.
        BaseListFragment<?, ?> likes = page(Robolectric.buildActivity(MyAttitudesActivity.class,
                MyAttitudesActivity.newIntent(signedIn.app, signedIn.me)).setup().get(), 1);
        assertEquals("liked this", text(likes, 0, R.id.ph));
    }

    @Test
    public void aBlockedUserIsOnTheBlacklistUntilTheBlocksAreLifted() throws Exception {
        // The block is made through the API before the screen opens, so the list loads it from the
        // server.
        signedIn.component().userApi().blockUser(signedIn.server.createUser("bob")).blockingFirst();
        ShieldActivity activity = Robolectric.buildActivity(ShieldActivity.class,
                new Intent(signedIn.app, ShieldActivity.class)).setup().get();
        BaseListFragment<?, ?> blacklist = page(activity, 1);
        assertEquals("bob", text(blacklist, 0, R.id.pl));

        shadowOf(activity).clickMenuItem(1);
        // The menu action empties the list, and the server's blocked card list is then checked to
        // be empty too.
        SignedIn.await(() -> blacklist.dataHolder.getItemCount() == 0);
        assertTrue(signedIn.component().statusApi().getCardList("231093_-_selfblocked", 1, 20, null)
                .blockingFirst().cards.isEmpty());
    }
}
