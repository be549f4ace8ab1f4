/*
 * Calls each API object from the component against the stub server signed in through the SignedIn
 * rule. Each call is read with blockingFirst(), so the tests run in sequence with the request on
 * the calling thread. The error test sends replies through ErrorMessages into RecordingView, which
 * records what a screen would be told.
 */
package com.norvitix.emore.api;

import android.content.Context;

import com.norvitix.emore.SignedIn;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.stubserver.DiscoverRoutes;
import com.norvitix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's API objects, as its component hands them out, against the stub server.
 * Paging arguments follow the callers' order: since, max, count, page.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private StubServer server;
    private AppComponent component;
    private long me;

    @Before
    public void signIn() {
        server = signedIn.server;
        component = signedIn.component();
        me = signedIn.me;
    }

    @Test
    public void aPostSentIsInTheTimelineThatFollows() {
        StatusApi statuses = component.statusApi();
        Status sent = statuses.publishStatus(false, "first post", null, null, 0, null).blockingFirst();

        QueryStatusResponse timeline = statuses.queryStatuses(0, 0, 20, 1).blockingFirst();
        // The sent post is expected at index 0, so the timeline comes back newest first.
        assertEquals(sent.getId(), timeline.statuses.get(0).getId());
        assertEquals("first post", timeline.statuses.get(0).getText());
    }

    @Test
    public void thePostsNearAPositionComeBackNearestFirst() {
        // Seen from the point 30.5, 120.5, this post lies half a degree away on each axis. The
        // size check of 2 shows it falls outside the search.
        DiscoverRoutes.postAt(server, "bob", "far", 31.0, 120.0);
        long near = DiscoverRoutes.postAt(server, "carol", "near", 30.52, 120.52);
        long next = DiscoverRoutes.postAt(server, "dave", "next door", 30.501, 120.501);

        List<Status> posts = component.statusApi().getNearbyTimeline(30.5, 120.5, 1, 20).blockingFirst().statuses;
        assertEquals(2, posts.size());
        // The 0.001-degree offset comes before the 0.02-degree one, so the order is nearest first.
        assertEquals(Arrays.asList(next, near), Arrays.asList(posts.get(0).getId(), posts.get(1).getId()));
    }

    @Test
    public void aCommentIsListedForItsPostAndGoneAfterItIsDeleted() {
        long post = server.post("bob", "a post of bob");
        CommentApi comments = component.commentApi();
        // createComment emits the created comment, and its id is then the only one listed for the
        // post.
        Comment comment = comments.createComment(false, "nice one", post, null, false, null).blockingFirst();

        assertEquals(Arrays.asList(comment.id), commentIds(comments.showComments(post, 0, 0, 20, 1)));
        comments.destroyComment(comment.id).blockingFirst();
        // The same query after destroyComment returns an empty list, not an error.
        assertTrue(commentIds(comments.showComments(post, 0, 0, 20, 1)).isEmpty());
    }

    @Test
    public void aCaptchaAnswerWithoutAnEntryGoesWithACommentAndARepost() {
        long post = server.post("bob", "a post of bob");
        // The Cpt carries an identifier and an answer code, and the same object is passed both to
        // the comment call and to the repost call.
        Cpt cpt = new Cpt();
        cpt.cpt = "c1";
        cpt.code = "1234";

        assertEquals("nice one", component.commentApi().createComment(false, "nice one", post, null, false, cpt).blockingFirst().text);
        assertEquals("shared", component.statusApi().relayStatus("shared", post, null, false, 0, cpt).blockingFirst().statuses.getText());
    }

    @Test
    public void aLikeSetAndUnsetChangesThePostsCount() {
        long post = server.post("bob", "a post of bob");
        // A like from another user already exists, so the count is 2 after setLike and falls back
        // to 1 after cancelLike.
        server.like("carol", post);

        component.attitudeApi().setLike("smile", post).blockingFirst();
        assertEquals(2, (int) component.statusApi().showStatus(post).blockingFirst().getAttitudes_count());
        component.attitudeApi().cancelLike("smile", post).blockingFirst();
        assertEquals(1, (int) component.statusApi().showStatus(post).blockingFirst().getAttitudes_count());
    }

    @Test
    public void aFollowMadeShowsInTheFollowList() {
        long bob = server.createUser("bob");
        component.userApi().follow(bob).blockingFirst();

        List<Card> follows = component.statusApi().getCardList("231093_-_selffollowed", 1, 20, null)
                .blockingFirst().cards;
        assertEquals(1, follows.size());
        assertEquals(bob, (long) follows.get(0).user.getId());
        // The first button of the card for the followed user is expected to have sub_type 1.
        assertEquals(1, follows.get(0).buttons.get(0).sub_type);
    }

    @Test
    public void aDirectMessageSentComesBackInTheConversation() {
        long bob = server.createUser("bob");
        MessageApi messages = component.messageApi();
        DirectMessage sent = messages.sendDirectMessage("hello bob", bob, null, null).blockingFirst();
        // The reply is sent after this account's message. The conversation lists it at index 0 and
        // the sent message at index 1, with the id checked against what sendDirectMessage emitted.
        server.sendMessage("bob", "alice", "hello alice");

        List<DirectMessage> talk = messages.getUserMessages(me, bob, 0, 0, 20, 1).blockingFirst().getDirect_messages();
        assertEquals(Arrays.asList("hello alice", "hello bob"), Arrays.asList(talk.get(0).getText(), talk.get(1).getText()));
        assertEquals(sent.getId(), talk.get(1).getId());
    }

    @Test
    public void errorRepliesReachTheSubscriberAsTheAppsMessages() {
        StatusApi statuses = component.statusApi();
        // The first publish succeeds, and repeating the same text makes the second one fail with
        // the duplicate error.
        statuses.publishStatus(false, "twice", null, null, 0, null).blockingFirst();
        RecordingView view = new RecordingView();
        subscribe(statuses.publishStatus(false, "twice", null, null, 0, null), view);
        // The view receives the text that ApiErrorCodes.ERROR_MESSAGES maps to the duplicate code,
        // and finishLoading() is not called for this error.
        assertEquals(Arrays.asList(ApiErrorCodes.ERROR_MESSAGES.get(ApiErrorCodes.ERROR_DUPLICATE_MESSAGE)), view.errors);
        assertFalse(view.finished);

        // An expired session is no message: the view signs out.
        server.expireSessions("alice");
        view = new RecordingView();
        // Once the session has expired, the error shows no text, and the subscriber calls
        // finishLoading() instead.
        subscribe(component.messageApi().sendDirectMessage("hello", server.createUser("bob"), null, null), view);
        assertTrue(view.errors.isEmpty());
        assertTrue(view.finished);
    }

    /**
     * Collects the comment ids from the first reply of the call, in the order the server lists
     * them.
     */
    private static List<Long> commentIds(Observable<QueryStatusCommentResponse> call) {
        List<Long> ids = new ArrayList<>();
        for (Comment comment : call.blockingFirst().comments) {
            ids.add(comment.id);
        }
        return ids;
    }

    /**
     * blockingSubscribe waits on the calling thread, so the view has its errors and finish flag
     * when this returns. onNext ignores values, so only the error path leaves a trace.
     */
    private static <T> void subscribe(Observable<T> call, BaseView view) {
        call.blockingSubscribe(new ErrorMessages<T>(view) {
            @Override
            public void onNext(T t) {
            }
        });
    }

    /**
     * Records the messages passed to showError and whether finishLoading ran. The other view
     * callbacks do nothing, and getContext2() returns null.
     */
    private static class RecordingView implements BaseView {
        final List<String> errors = new ArrayList<>();
        boolean finished;

        @Override
        public void showError(String message) {
            errors.add(message);
        }

        @Override
        public void finishLoading() {
            finished = true;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void setLoadingState(boolean loading, int type) {
        }

        @Override
        public void showErrorRes(int msg) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public Context getContext2() {
            return null;
        }
    }
}
