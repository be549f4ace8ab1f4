/*
 * The tests read the messages tab through helper methods. One opens HomeActivity on its tab,
 * another taps one of the tab's entries and builds the activity it starts. A third picks a
 * ViewPager page by its exact fragment class, a fourth waits until a list's adapter holds a given
 * count, and a fifth maps each item to one string. The stub server is filled with posts, comments,
 * likes and direct messages before any screen reads them. Comments are replied to and deleted
 * through long-press dialogs and EMService, and MessageJobServiceV21 runs once per check of
 * notifications and badges.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.helper.UnreadMessageHelper;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.service.MessageJobServiceV21;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;
import com.norvitix.emore.ui.fragment.ChatFragment;
import com.norvitix.emore.ui.fragment.DirectMessageFragment;
import com.norvitix.emore.ui.fragment.ListFragment;
import com.norvitix.emore.ui.fragment.comments.CommentListFragment;
import com.norvitix.emore.ui.fragment.comments.CommentTimelineFragment;
import com.norvitix.emore.ui.fragment.comments.MyCommentListFragment;
import com.norvitix.emore.ui.fragment.comments.RefreshableListFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab and the lists it opens (mentions, comments received and sent, likes
 * received), and the unread-message job, against the stub server where other users write.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** The messages tab of the main screen, picked. */
    private View messagesTab() {
        // onTabSelected(1) picks the messages tab as a tap would, and the pager's item 1 is the
        // fragment whose view the tests use.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelected(1);
        return home.getPagerAdapter().getItem(1).getView();
    }

    /** Taps the entry of the messages tab and opens the screen it starts. */
    private static <A extends Activity> A open(View tab, int entry, Class<A> type) {
        tab.findViewById(entry).performClick();
        // The intent is read from the shadow of the activity that hosts the tab, found through the
        // tab view's context, and then built and set up as a full activity.
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of a tabbed screen at position, shown as a user's swipe shows it. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(TabActivity<?> activity, int position, Class<F> type) {
        // The page is shown first so its fragment is in the fragment manager; the search matches
        // the exact class, so a subclass does not count, and the AssertionError names the type
        // that was missing.
        activity.viewPager.setCurrentItem(position);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The items the list page shows, once there are count of them. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(final Fragment page, final int count) throws Exception {
        // The XRecyclerView wraps the list's adapter, and getWrappedAdapter unwraps it to the
        // BaseRecyclerAdapter that holds the entities.
        final BaseRecyclerAdapter<T, ?> adapter = (BaseRecyclerAdapter<T, ?>)
                ((XRecyclerView) page.getView()).getAdapter().getWrappedAdapter();
        // Waiting for an exact count rather than a non-empty list catches both a list that is
        // still loading and one that has not yet shrunk after a delete.
        SignedIn.await(() -> adapter.getItemCount() == count);
        return adapter.getEntities();
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // A status gives its text, a comment its text, a direct message its text, and a like
            // the screen name of its user; any other item is cast to Attitude and fails with
            // ClassCastException.
            texts.add(item instanceof StatusWrap ? ((StatusWrap) item).status.getText()
                    : item instanceof Comment ? ((Comment) item).text
                    : item instanceof DirectMessageWrap ? ((DirectMessageWrap) item).directMessage.getText()
                    : ((Attitude) item).user.getScreen_name());
        }
        return texts;
    }

    @Test
    public void theMessagesTabOpensAConversationAndItsEntriesListMentionsCommentsAndLikesNewestFirst() throws Exception {
        // Alice is the signed-in user, so two posts mention her, two comments are on her posts,
        // one of which also mentions her, two likes and one message from bob.
        long first = signedIn.server.post("alice", "first");
        long second = signedIn.server.post("alice", "second");
        signedIn.server.post("bob", "hello @alice");
        signedIn.server.post("carol", "@alice look");
        signedIn.server.comment("bob", first, "nice");
        signedIn.server.comment("carol", second, "great @alice");
        signedIn.server.like("dave", first);
        signedIn.server.like("erin", second);
        signedIn.server.sendMessage("bob", "alice", "psst");
        View tab = messagesTab();

        // The contacts list is the child at index 4 of the tab's root view.
        final XRecyclerView contacts = (XRecyclerView) ((ViewGroup) tab).getChildAt(4);
        // Bob's single message gives exactly one conversation.
        SignedIn.await(() -> contacts.getAdapter().getItemCount() == 1);
        ListPages.tap(contacts, 0);
        Intent chat = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals("bob", chat.getStringExtra("title"));
        // The obj extra carries the fragment class the chat screen hosts, and title carries the
        // other user's name.
        assertEquals(ChatFragment.class, chat.getSerializableExtra("obj"));

        MentionActivity mentions = open(tab, R.id.timeline_mention, MentionActivity.class);
        // Mentions in posts come newest first, so carol's post comes before bob's.
        assertEquals("[@alice look, hello @alice]", texts(items(page(mentions, 0, RefreshableListFragment.class), 2)).toString());
        // Page 1 holds only the comments that mention alice, so bob's comment nice is absent.
        assertEquals("[great @alice]", texts(items(page(mentions, 1, CommentTimelineFragment.class), 1)).toString());

        CommentsActivity comments = open(tab, R.id.timeline_comment, CommentsActivity.class);
        // Both comments on alice's posts appear here, newest first.
        assertEquals("[great @alice, nice]", texts(items(page(comments, 0, CommentListFragment.class), 2)).toString());

        DefaultFragmentActivity likes = open(tab, R.id.timeline_like, DefaultFragmentActivity.class);
        // Likes list each liker's screen name, newest first, so erin comes before dave.
        assertEquals("[erin, dave]", texts(items(likes.getSupportFragmentManager().getFragments().get(0), 2)).toString());
        assertTrue(likes.getSupportFragmentManager().getFragments().get(0) instanceof ListFragment);

        DefaultFragmentActivity inbox = open(tab, R.id.timeline_msgbox, DefaultFragmentActivity.class);
        assertTrue(inbox.getSupportFragmentManager().getFragments().get(0) instanceof DirectMessageFragment);
        // The inbox lists bob's message text.
        assertEquals("[psst]", texts(items(inbox.getSupportFragmentManager().getFragments().get(0), 1)).toString());
    }

    @Test
    public void aReceivedCommentIsRepliedToAndASentOneDeleted() throws Exception {
        long mine = signedIn.server.post("alice", "mine");
        long bobs = signedIn.server.post("bob", "bob's");
        // nice is the id of bob's comment on alice's post; the reply must point at this id.
        final long nice = signedIn.server.comment("bob", mine, "nice");
        signedIn.server.comment("alice", bobs, "agreed");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        Fragment received = page(comments, 0, CommentListFragment.class);
        // Showing the received list is what marks the comment read, so the wait that follows
        // checks for zero unread comments.
        items(received, 1);
        // Seen: the server counts it read.
        SignedIn.await(() -> signedIn.component().unreadMessageApi().getUnreadMessage(signedIn.me).blockingFirst().getCmt() == 0);

        // A long press opens a list dialog whose item 0 starts the reply screen for a received
        // comment.
        ListPages.item(received.getView(), 0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.cz)).setText("thanks");
        // onOptionsItemSelected is called directly with a menu item that carries the send title.
        RoboMenuItem send = new RoboMenuItem();
        send.setTitle("发送");
        reply.onOptionsItemSelected(send);
        assertTrue(reply.isFinishing());
        // EMService sends the reply, and Robolectric only records its start, so the service is
        // built and run by hand.
        Intent start = shadowOf(signedIn.app).getNextStartedService();
        Robolectric.buildService(EMService.class, start).create().startCommand(0, 1);
        // Two sent comments are expected, the reply and alice's earlier agreed; sent() is newest
        // first, so index 0 is the reply.
        SignedIn.await(() -> sent().size() == 2);
        assertEquals("thanks", sent().get(0).text);
        assertEquals(nice, sent().get(0).reply_comment.id);

        // Page 1 of CommentsActivity is the list of comments alice has written.
        Fragment mineList = page(comments, 1, MyCommentListFragment.class);
        assertEquals("[thanks, agreed]", texts(items(mineList, 2)).toString());
        // Row 1 is agreed; on a sent comment, item 0 of the long-press dialog deletes it, whereas
        // on a received one it replies.
        ListPages.item(mineList.getView(), 1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SignedIn.await(() -> sent().size() == 1);
        // The list drops the deleted comment and keeps only the reply.
        assertEquals("[thanks]", texts(items(mineList, 1)).toString());
    }

    /** The comments the signed-in user has written, newest first, as the server holds them. */
    private List<Comment> sent() {
        // Reading through the app's comment API checks what the server holds, not what the list
        // shows.
        return signedIn.component().commentApi().getCommentsByMe(0, 0, 20, 1).blockingFirst().comments;
    }

    /** One run of the unread-message job, as the system's scheduler starts it. */
    private ShadowNotificationManager runJob() throws Exception {
        // onStartJob is given null parameters, and the shadow's job-finished flag marks the end of
        // one run.
        final MessageJobServiceV21 job = Robolectric.buildService(MessageJobServiceV21.class).create().get();
        job.onStartJob(null);
        SignedIn.await(() -> shadowOf(job).getIsJobFinished());
        return shadowOf((NotificationManager) signedIn.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String badge(View view, int id) {
        TextView badge = view.findViewById(id);
        // A hidden badge reads as an empty string, so a missing count and an unset badge compare
        // the same.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void aRunOfTheJobShowsTheNewCountsAndNotifiesAsTheSettingsAllow() throws Exception {
        long post = signedIn.server.post("alice", "mine");
        // With nothing new on the server, a run posts no notification.
        assertEquals(0, runJob().size());

        signedIn.server.comment("bob", post, "nice");
        signedIn.server.post("bob", "hi @alice");
        signedIn.server.like("bob", post);
        // Turning attitude_notify off suppresses only the like notification, so the comment and
        // the mention still notify, giving 2.
        PreferenceManager.getDefaultSharedPreferences(signedIn.app).edit().putBoolean("attitude_notify", false).commit();
        ShadowNotificationManager notifications = runJob();
        assertEquals(2, notifications.size());
        // Each notification is looked up by the id UnreadMessageHelper derives from its type key.
        assertNotNull(notifications.getNotification(UnreadMessageHelper.notificationId("cmt")));
        assertNotNull(notifications.getNotification(UnreadMessageHelper.notificationId("mention_status")));
        assertNull(notifications.getNotification(UnreadMessageHelper.notificationId("attitude")));

        View tab = messagesTab();
        // The tab loads its counts after opening, so the test waits on the comment badge before
        // reading the others.
        SignedIn.await(() -> "1".equals(badge(tab, R.id.timeline_comment_count)));
        assertEquals("1", badge(tab, R.id.timeline_mention_count));
        assertEquals("1", badge(tab, R.id.timeline_like_count));
        // No direct message was sent, so the inbox badge stays hidden.
        assertEquals("", badge(tab, R.id.timeline_msgbox_count));
        MentionActivity mentions = open(tab, R.id.timeline_mention, MentionActivity.class);
        // Inside MentionActivity, the first tab's badge counts bob's mention in a post, and the
        // second tab, for comments that mention alice, shows none.
        SignedIn.await(() -> "1".equals(badge(mentions.tabLayout.getTabAt(0).getCustomView(), R.id.p9)));
        assertEquals("", badge(mentions.tabLayout.getTabAt(1).getCustomView(), R.id.p9));
    }
}
