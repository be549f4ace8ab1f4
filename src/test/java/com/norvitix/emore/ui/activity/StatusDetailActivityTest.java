/*
 * Drives the post page of the app under Robolectric against the stub server that the SignedIn rule
 * starts, seeding posts, comments, reposts and likes before each page opens. Pages are opened
 * through StatusDetailActivity.newIntent, through the link router, or by clicks in a list. The
 * helpers page, items, comments and name find a pager page by its type and read its adapter's
 * entities or a row's views. Results are then checked again through the app's own API component.
 * Loading is asynchronous, so each check waits in SignedIn.await until the condition holds, before
 * anything is clicked or asserted. runSender lets the compose tests here and in WritingTest run
 * the background send that a screen asks for.
 */
package com.norvitix.emore.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.fragment.AttitudeListFragment;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;
import com.norvitix.emore.ui.fragment.RepostListFragment;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.fragment.LongIdFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.activity.publish.CommentStatusActivity;
import com.norvitix.emore.ui.activity.publish.EasyCommentActivity;
import com.norvitix.emore.ui.activity.publish.RelayStatusActivity;
import com.norvitix.emore.ui.fragment.CommentReplaysFragment;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.text.Spanned;
import com.norvitix.emore.widget.span.ShortUrlSpan;
import com.norvitix.emore.widget.span.UserSpan;
import android.view.View;

import com.norvitix.emore.ui.fragment.status.VisibilityFragment;

import java.util.ArrayList;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * A post's page, opened as the lists open it, against the stub server holding the post with its
 * comments, reposts and likes.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusDetailActivityTest {

    /**
     * Each test gets its own app, stub server, API component and signed-in user. The tests expect
     * that user's comments and reposts to show the name alice.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * setup() runs the activity up to resumed, but the post is still loading when this returns, so
     * callers wait before they read the page.
     */
    private StatusDetailActivity open(long id) throws Exception {
        final StatusDetailActivity activity = Robolectric.buildActivity(StatusDetailActivity.class,
                StatusDetailActivity.newIntent(signedIn.app, id)).setup().get();
        return activity;
    }

    /**
     * Reads the text of the TextView with that id. The cast fails if the view is not a TextView.
     */
    private static String text(StatusDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a tab without a title into the text "null", so a missing title fails
     * the equality checks instead of throwing.
     */
    private static String tab(StatusDetailActivity activity, int position) {
        return String.valueOf(((TabLayout) activity.findViewById(R.id.nn)).getTabAt(position).getText());
    }

    @Test
    public void thePageShowsThePostWithItsAuthorAndCounts() throws Exception {
        // One comment, no reposts and one like, so the three tab titles asserted below end in 1, 0
        // and 1.
        long post = signedIn.server.post("bob", "hello from bob");
        signedIn.server.comment("carol", post, "first");
        signedIn.server.like("carol", post);
        // The post's address, as the app shares it, opens its page.
        LinkRouter.openUriString(signedIn.app, "http://m.weibo.cn/status/" + post);
        // The router only starts an activity. The test takes that intent from the app's shadow and
        // builds the page from it, so the page is reached by the link path and not by newIntent.
        final StatusDetailActivity activity = Robolectric.buildActivity(StatusDetailActivity.class,
                shadowOf(signedIn.app).getNextStartedActivity()).setup().get();
        // The text view exists before the post arrives, so the wait is on non-empty text, not just
        // on the view being present.
        SignedIn.await(() -> activity.findViewById(R.id.ph) != null && text(activity, R.id.ph).length() > 0);

        assertEquals("hello from bob", text(activity, R.id.ph));
        assertEquals("bob", text(activity, R.id.oh));
        assertEquals("ax 1", tab(activity, 0));
        assertEquals("gf 0", tab(activity, 1));
        assertEquals("a_ 1", tab(activity, 2));
        // The first pager page is the comment list. It loads on its own, so it is awaited
        // separately from the header.
        final LongIdFragment comments = page(activity, 0, LongIdFragment.class);
        SignedIn.await(() -> items(comments).size() == 1);
    }

    @Test
    public void aLinkTwiceInThePostShowsAsTwoLinks() throws Exception {
        long post = signedIn.server.post("bob", "see https://example.org/faq and https://example.org/faq");
        // The post holds the same link text twice, so the check below counts spans and does not
        // just look for one.
        final StatusDetailActivity activity = open(post);
        SignedIn.await(() -> activity.findViewById(R.id.ph) != null && text(activity, R.id.ph).length() > 0);

        assertEquals("see https://example.org/faq and https://example.org/faq", text(activity, R.id.ph));
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.ph)).getText();
        // Both occurrences must carry a ShortUrlSpan. A span only on the first match would give 1
        // here.
        assertEquals(2, spanned.getSpans(0, spanned.length(), ShortUrlSpan.class).length);
    }

    /** The page of the pager at position, shown as a user's swipe shows it. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(StatusDetailActivity activity, int position, Class<F> type) throws Exception {
        // The pager has no adapter until the post has loaded, so the wait comes first.
        // setCurrentItem then makes the pager create that page, as a swipe would.
        final ViewPager pager = activity.findViewById(R.id.nu);
        SignedIn.await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        // The match is by type alone. The first attached fragment of that class is returned,
        // whatever its position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        // Throwing an AssertionError makes a missing page fail the test, where returning null
        // would fail later with a less clear error.
        throw new AssertionError("no " + type);
    }

    /** The items the list of page shows. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Fragment page) {
        // XRecyclerView wraps the list adapter. Unwrapping reaches the BaseRecyclerAdapter whose
        // entities are the loaded items.
        BaseRecyclerAdapter<T, ?> adapter = (BaseRecyclerAdapter<T, ?>)
                ((XRecyclerView) page.getView()).getAdapter().getWrappedAdapter();
        // The entities are copied, so the returned list is a snapshot and does not change as more
        // pages load.
        return new ArrayList<>(adapter.getEntities());
    }

    private static List<String> comments(Fragment comments) {
        List<String> texts = new ArrayList<>();
        // Every item is cast to CommentWrap, so this only works on pages that list comments.
        for (Object item : items(comments)) {
            texts.add(((CommentWrap) item).comment.text);
        }
        return texts;
    }

    /** The name that the item at position of the page's list shows. */
    private static String name(Fragment page, int position) {
        // Reads the TextView with id oh in the bound row at that position of the page's list.
        return ((TextView) ListPages.item(page.getView(), position).itemView.findViewById(R.id.oh)).getText().toString();
    }

    private Status onServer(long id) {
        // Reads the post straight from the server through the API, blocking, so the checks do not
        // depend on what the page shows.
        return signedIn.component().statusApi().showStatus(id).blockingFirst();
    }

    @Test
    public void theCommentsTabListsTheServersCommentsAndLoadsTheNextPage() throws Exception {
        long post = signedIn.server.post("bob", "many comments");
        // Odd i is dave and even i is carol. Comment 25 is the last one written, so dave wrote it.
        for (int i = 1; i <= 25; i++) {
            signedIn.server.comment(i % 2 == 0 ? "carol" : "dave", post, "comment " + i);
        }
        StatusDetailActivity activity = open(post);
        final LongIdFragment tab = page(activity, 0, LongIdFragment.class);
        // Newest first, 20 to a page: position 0 is comment 25 and position 19 is comment 25 − 19
        // = 6.
        SignedIn.await(() -> items(tab).size() == 20);
        assertEquals("comment 25", comments(tab).get(0));
        assertEquals("dave", name(tab, 0));
        assertEquals("comment 6", comments(tab).get(19));

        // Calls the list's load-more hook directly instead of scrolling to the end. The second
        // page adds comments 5 down to 1, so position 24 holds comment 1.
        tab.onLoadMore();
        SignedIn.await(() -> items(tab).size() == 25);
        assertEquals("comment 1", comments(tab).get(24));
    }

    @Test
    public void likingThePostAndACommentChangesBothCounts() throws Exception {
        final long post = signedIn.server.post("bob", "like me");
        final long comment = signedIn.server.comment("carol", post, "and me");
        final StatusDetailActivity activity = open(post);
        final LongIdFragment tab = page(activity, 0, LongIdFragment.class);
        // Both the comment and a zero like count are awaited, so the clicks below start from a
        // fully loaded page.
        SignedIn.await(() -> items(tab).size() == 1 && "a_ 0".equals(tab(activity, 2)));

        // After this click the server's attitude count and the third tab's title must both reach
        // 1, and the clicked view must show as selected.
        activity.findViewById(R.id.fp).performClick();
        SignedIn.await(() -> onServer(post).getAttitudes_count() == 1 && "a_ 1".equals(tab(activity, 2)));
        assertTrue(activity.findViewById(R.id.fp).isSelected());

        // Clicking the comment row's oa view likes that comment. Its text becomes the count, "1".
        ListPages.item(tab.getView(), 0).itemView.findViewById(R.id.oa).performClick();
        SignedIn.await(() -> "1".equals(((TextView) ListPages.item(tab.getView(), 0).itemView.findViewById(R.id.oa)).getText().toString()));
        CommentWrap liked = (CommentWrap) items(tab).get(0);
        assertEquals(comment, liked.comment.id);
        assertTrue(liked.comment.liked);
        // The comment's like count is read back from the server's first page of comments, which
        // holds just this one comment.
        assertEquals(1, signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.get(0).like_counts);
    }

    @Test
    public void deletingOnesOwnCommentRemovesIt() throws Exception {
        long post = signedIn.server.post("bob", "comment on me");
        signedIn.server.comment("carol", post, "not mine");
        signedIn.server.comment("alice", post, "mine");
        StatusDetailActivity activity = open(post);
        final LongIdFragment tab = page(activity, 0, LongIdFragment.class);
        // Newest first: alice's "mine" sits at position 0 and carol's "not mine" at position 1.
        SignedIn.await(() -> items(tab).size() == 2);

        // Someone else's comment offers two actions.
        ListPages.tap(tab.getView(), 1);
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, actions.getListView().getCount());
        // Her own comment offers at least three. Entry 2 is taken as delete, and its confirmation
        // dialog's positive button is pressed.
        ListPages.tap(tab.getView(), 0);
        actions = (AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, 2, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SignedIn.await(() -> items(tab).size() == 1);
        assertEquals("not mine", comments(tab).get(0));
        // The server must agree: one comment is left.
        assertEquals(1, signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size());
    }

    @Test
    public void theRepostsAndLikesTabsListWhatTheServerHolds() throws Exception {
        long post = signedIn.server.post("bob", "share me");
        // The repost is made through the API as the signed-in user, so the reposts tab should show
        // it under alice.
        signedIn.component().statusApi().relayStatus("me too", post, null, false, 0, null).blockingFirst();
        signedIn.server.like("carol", post);
        signedIn.server.like("dave", post);
        StatusDetailActivity activity = open(post);

        final RepostListFragment reposts = page(activity, 1, RepostListFragment.class);
        SignedIn.await(() -> items(reposts).size() == 1);
        assertEquals("me too", ((com.norvitix.emore.bean.wrap.StatusWrap) items(reposts).get(0)).status.getText());
        assertEquals("alice", name(reposts, 0));

        final AttitudeListFragment likes = page(activity, 2, AttitudeListFragment.class);
        SignedIn.await(() -> items(likes).size() == 2);
        // The likes come newest first: dave liked last and is listed before carol.
        assertEquals("dave", ((com.norvitix.emore.database.bean.User) items(likes).get(0)).getScreen_name());
        assertEquals("carol", ((com.norvitix.emore.database.bean.User) items(likes).get(1)).getScreen_name());
    }

    @Test
    public void aPostTheServerDoesNotKnowShowsTheErrorAndClosesThePage() throws Exception {
        // No post has this id on the stub server. The page must show the toast text bh and finish
        // itself.
        final StatusDetailActivity activity = open(424242L);
        SignedIn.await(activity::isFinishing);
        assertEquals("bh", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the background sender as the system would for the start that activity asked for, until
     * the send has ended and the app has taken the reply.
     */
    static void runSender(Activity activity) throws Exception {
        // The screen must have started EMService. Another started service, or none, fails here.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(EMService.class.getName(), start.getComponent().getClassName());
        // Built through Robolectric, the service does not run by itself. It is created and given
        // one start command with flags 0 and start id 1, as the system would do.
        final EMService sender = Robolectric.buildService(EMService.class, start).create().startCommand(0, 1).get();
        // The send has ended once the service has stopped itself.
        SignedIn.await(() -> shadowOf(sender).isStoppedBySelf());
        // Idling the main looper lets the app handle the reply that the service posted, before the
        // caller checks results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void commentsAndRepostsWrittenFromThePageAreSentInTheBackground() throws Exception {
        final long post = signedIn.server.post("bob", "talk to me");
        StatusDetailActivity activity = open(post);
        page(activity, 0, LongIdFragment.class);

        // The h9 view starts EasyCommentActivity. The test builds the screen from that intent.
        activity.findViewById(R.id.h9).performClick();
        EasyCommentActivity sheet = Robolectric.buildActivity(EasyCommentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) sheet.findViewById(R.id.cz)).setText("well said");
        sheet.findViewById(R.id.b5).performClick();
        // The screen finishes as soon as it hands the send off, before anything reaches the
        // server. runSender then does the send.
        assertTrue(sheet.isFinishing());
        runSender(sheet);
        SignedIn.await(() -> signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size() == 1);

        activity.findViewById(R.id.gb).performClick();
        RelayStatusActivity relay = Robolectric.buildActivity(RelayStatusActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) relay.findViewById(R.id.cz)).setText("look");
        // The send item is built with only a title, no id, and passed to onOptionsItemSelected.
        RoboMenuItem send = new RoboMenuItem(relay);
        send.setTitle("发送");
        relay.onOptionsItemSelected(send);
        runSender(relay);
        SignedIn.await(() -> signedIn.component().statusApi().getRepostStatuses(post, 0, 0, 20, 1)
                .blockingFirst().reposts.size() == 1);

        // The card's comment button opens the full comment screen, which can repost too.
        activity.findViewById(R.id.ju).performClick();
        CommentStatusActivity comment = Robolectric.buildActivity(CommentStatusActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.cz)).setText("and shared");
        ((android.widget.CheckBox) comment.findViewById(R.id.bf)).setChecked(true);
        RoboMenuItem publish = new RoboMenuItem(comment);
        publish.setTitle("发送");
        comment.onOptionsItemSelected(publish);
        runSender(comment);
        SignedIn.await(() -> signedIn.component().commentApi().showComments(post, 0, 0, 20, 1)
                .blockingFirst().comments.size() == 2);
        assertEquals(2, signedIn.component().statusApi().getRepostStatuses(post, 0, 0, 20, 1)
                .blockingFirst().reposts.size());
    }

    @Test
    public void aCommentsRepliesOpenOnTheirOwnPageOldestFirst() throws Exception {
        long post = signedIn.server.post("bob", "thread");
        long root = signedIn.server.comment("carol", post, "root");
        for (String reply : new String[]{"first reply", "second reply"}) {
            // The replies go through the API so that they hang under the root comment.
            signedIn.component().commentApi().replyComment(false, reply, root, post, null, null).blockingFirst();
        }
        StatusDetailActivity activity = open(post);
        final LongIdFragment tab = page(activity, 0, LongIdFragment.class);
        SignedIn.await(() -> comments(tab).contains("root"));
        // The root's position is found by its text, because the replies may sit in the same list.
        ListPages.tap(tab.getView(), comments(tab).indexOf("root"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);

        // Entry 1 of the row's action dialog must open CommentReplaysActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplaysActivity.class.getName(), intent.getComponent().getClassName());
        CommentReplaysActivity replies = Robolectric.buildActivity(CommentReplaysActivity.class, intent).setup().get();
        // The replies screen holds one fragment, a CommentReplaysFragment.
        final Fragment floor = replies.getSupportFragmentManager().getFragments().get(0);
        assertTrue(floor instanceof CommentReplaysFragment);
        SignedIn.await(() -> items(floor).size() == 2);
        // The replies list oldest first, the other way from the post's comment list.
        assertEquals("first reply", ((CommentWrap) items(floor).get(0)).comment.text);
        assertEquals("second reply", ((CommentWrap) items(floor).get(1)).comment.text);
    }

    @Test
    public void theMenuFavouritesThePostAndDeletesOnesOwn() throws Exception {
        final long post = signedIn.server.post("alice", "my own post");
        final StatusDetailActivity activity = open(post);
        page(activity, 0, LongIdFragment.class);
        // The options menu is read once. The items found in it are then passed to
        // onOptionsItemSelected directly.
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();

        activity.onOptionsItemSelected(menu.findItem(R.id.c2));
        // Favouriting is checked on the server's copy of the post.
        SignedIn.await(() -> onServer(post).getFavorited());

        activity.onOptionsItemSelected(menu.findItem(R.id.c9));
        assertEquals("my own post", ((android.content.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        activity.onOptionsItemSelected(menu.findItem(R.id.jn));
        // The trailing "&" stops a longer id that starts with the same digits from matching: for
        // post 12, "rid=123&" does not contain "rid=12&".
        assertTrue(next(activity, HttpActivity.class).getStringExtra("url").contains("rid=" + post + "&"));

        android.view.MenuItem delete = null;
        // The delete item is found by its title bg. The last match wins, and the click below fails
        // if there is none.
        for (int i = 0; i < menu.size(); i++) {
            if ("bg".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                delete = menu.getItem(i);
            }
        }
        activity.onOptionsItemSelected(delete);
        SignedIn.await(activity::isFinishing);
        // Once the page has closed, searching the server for the text must find nothing.
        assertTrue(signedIn.component().statusApi().searchStatuses("my own post", 1, 20).blockingFirst()
                .statuses.isEmpty());
    }

    @Test
    public void aPostThatAsksForFloorsShowsItsFirstCommentsWithTheirReplies() throws Exception {
        long post = signedIn.server.post("bob", "floors");
        long first = signedIn.server.comment("carol", post, "first");
        signedIn.server.comment("dave", post, "second");
        signedIn.component().commentApi().replyComment(false, "a reply", first, post, null, null).blockingFirst();
        // The server is told to serve this post's comments as floors, so the first page is a
        // CommentReplaysFragment instead of a LongIdFragment.
        signedIn.server.showAsFloors(post);

        final CommentReplaysFragment floors = page(open(post), 0, CommentReplaysFragment.class);
        // The reply shows on its first comment's own page, not among the floors.
        SignedIn.await(() -> items(floors).size() == 2);
        // Only the two top-level comments are listed, newest first. "a reply" belongs to "first".
        assertEquals(java.util.Arrays.asList("second", "first"), comments(floors));
    }

    /** The screen that activity opened last, which must be screen. */
    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue. Each call therefore sees
        // the activity started after the one before.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static long post(Intent page) {
        // The page's intent carries the post as a Status in the extra "obj". This reads its id.
        return ((Status) page.getSerializableExtra("obj")).getId();
    }

    @Test
    public void aPostInAListOpensItsPageItsAuthorTheRepostedPostAndTheLinksInItsText() throws Exception {
        long origin = signedIn.server.post("bob", "the origin");
        // A repost by alice with a mention of bob and a link, so the item has a repost, a user
        // span and a link span to click.
        long repost = signedIn.component().statusApi()
                .relayStatus("ask @bob or https://example.org/faq", origin, null, false, 0, null).blockingFirst().statuses.getId();
        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "", VisibilityFragment.class, null)).setup().get();
        final Fragment list = host.getSupportFragmentManager().getFragments().get(0);
        // The list is expected to show exactly one item, the repost.
        SignedIn.await(() -> items(list).size() == 1);
        View item = ListPages.item(list.getView(), 0).itemView;

        // After each click, next() takes that click's intent off the queue, so every assertion
        // sees only the screen that click opened.
        ListPages.tap(list.getView(), 0);
        assertEquals(repost, post(next(host, StatusDetailActivity.class)));
        item.findViewById(R.id.nr).performClick();
        // The nr view opens the reposted post's own page, not the repost's page.
        assertEquals(origin, post(next(host, StatusDetailActivity.class)));
        item.findViewById(R.id.ju).performClick();
        // The ju view opens the repost's page with the int extra "type" set to 2. A missing extra
        // would read as the default 1 and fail.
        assertEquals(2, next(host, StatusDetailActivity.class).getIntExtra("type", 1));
        item.findViewById(R.id.km).performClick();
        // The km view opens the author's profile by id. The author is the signed-in user.
        assertEquals(signedIn.me, next(host, UserInfoActivity.class).getLongExtra("id", 0));

        TextView text = item.findViewById(R.id.ph);
        Spanned spanned = (Spanned) text.getText();
        // The first UserSpan is the mention of bob, and it opens the profile by name, not by id.
        spanned.getSpans(0, text.length(), UserSpan.class)[0].onClick(text);
        assertEquals("bob", next(host, UserInfoActivity.class).getStringExtra("name"));
        // The link span must open HttpActivity. next() fails if another screen opens.
        spanned.getSpans(0, text.length(), ShortUrlSpan.class)[0].onClick(text);
        next(host, HttpActivity.class);
    }
}
