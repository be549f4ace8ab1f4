/*
 * Runs the message box and a conversation opened from it under Robolectric, against the stub
 * server. Polling for new messages runs on a TestScheduler that replaces the computation
 * scheduler, so new messages are fetched only when the test advances that clock. Sent messages
 * first appear in the adapter, then reach the server only after runSender runs the EMService start
 * that the app requested. The test then checks the order of the list after a reply, and that
 * blocking bob makes the server refuse his messages.
 */
package com.norvitix.emore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.adapter.DirectMessageAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message box and a conversation opened from it, against the stub server where bob writes.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Collects the message texts in adapter order, so the test can check both that a text is
     * present and the full order of the list.
     */
    private static List<String> texts(DirectMessageAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (DirectMessageWrap wrap : adapter.getEntities()) {
            texts.add(wrap.directMessage.getText());
        }
        return texts;
    }

    @Test
    public void aMessageAndAPictureSentInTheConversationArriveTheReplyShowsAndTheSenderCanBeBlocked() throws Exception {
        // The conversation's new messages are looked for every ten seconds, on this clock.
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this test clock until RxJavaPlugins.reset() in the
        // finally block restores the defaults for other tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // bob writes before the box opens, so the first load of the box holds exactly one
            // conversation.
            signedIn.server.sendMessage("bob", "alice", "hi alice");
            // The main screen keeps the signed-in user, whom sent messages show as their sender.
            signedIn.component().userRepository().insert(signedIn.component().userApi().getUserById(signedIn.me).blockingFirst());
            DefaultFragmentActivity box = Robolectric.buildActivity(DefaultFragmentActivity.class,
                    DefaultFragmentActivity.newIntent(signedIn.app, "私信", DirectMessageFragment.class,
                            DirectMessageFragment.newInstance(1).getArguments())).setup().get();
            // The box activity hosts a single fragment, the message list.
            DirectMessageFragment inbox = (DirectMessageFragment) box.getSupportFragmentManager().getFragments().get(0);
            SignedIn.await(() -> inbox.dataHolder.getItemCount() == 1);
            assertEquals("hi alice", ((TextView) ListPages.item(inbox.getView(), 0).itemView.findViewById(R.id.oe)).getText().toString());

            // Tapping the conversation opens a choice dialog; entry 0 starts the conversation,
            // titled with the other user's name.
            ListPages.tap(inbox.getView(), 0);
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            choice.getListView().performItemClick(null, 0, 0);
            Intent chatIntent = shadowOf(box).getNextStartedActivity();
            assertEquals("bob", chatIntent.getStringExtra("title"));
            DefaultFragmentActivity chat = Robolectric.buildActivity(DefaultFragmentActivity.class, chatIntent).setup().get();
            RecyclerView list = chat.findViewById(R.id.chat_list);
            DirectMessageAdapter messages = (DirectMessageAdapter) list.getAdapter();
            SignedIn.await(() -> messages.getItemCount() == 1);

            ((EditText) chat.findViewById(R.id.chat_input)).setText("hello bob");
            chat.findViewById(R.id.chat_send).performClick();
            // The sent message shows in the list at once, before any request leaves the device.
            SignedIn.await(() -> messages.getItemCount() == 2);
            runSender();
            // The id returned for "bob" is used to ask the server for the pair's messages.
            long bob = signedIn.server.createUser("bob");
            // Polls the server until the first message it returns for the pair is the text just
            // sent.
            SignedIn.await(() -> signedIn.component().messageApi().getUserMessages(bob, signedIn.me, 0, 0, 20, 1)
                    .blockingFirst().getDirect_messages().get(0).getText().equals("hello bob"));

            File picture = new File(signedIn.app.getCacheDir(), "picture.png");
            Files.write(picture.toPath(), SignedIn.png(40, 30));
            chat.findViewById(R.id.chat_image).performClick();
            // The pick result is delivered as an "image_paths" list holding the one cached file,
            // which stands for what the picker would return.
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("image_paths",
                            new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()))));
            SignedIn.await(() -> messages.getItemCount() == 3);
            runSender();
            // The picture arrives as one attachment id on the newest server message.
            SignedIn.await(() -> signedIn.component().messageApi().getUserMessages(bob, signedIn.me, 0, 0, 20, 1)
                    .blockingFirst().getDirect_messages().get(0).getAtt_ids().size() == 1);

            signedIn.server.sendMessage("bob", "alice", "hi back");
            // Ten seconds is one polling interval, so one fetch of new messages runs.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            SignedIn.await(() -> texts(messages).contains("hi back"));
            // The list must keep the sent items in sending order, with bob's reply after them.
            assertEquals("[hi alice, hello bob, ha, hi back]", texts(messages).toString());

            // The block entry is chosen by calling onMenuItemSelected directly with a fake menu
            // item.
            chat.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.chat_block));
            SignedIn.await(() -> "已屏蔽".equals(ShadowToast.getTextOfLatestToast()));
            // Once bob is blocked, the stub server rejects his message with a RuntimeException.
            try {
                signedIn.server.sendMessage("bob", "alice", "still there?");
                fail("bob was not blocked");
            } catch (RuntimeException refused) {
                // bob may no longer write to alice
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Runs the background sender as the system would for the start the app asked for. */
    private void runSender() {
        // getNextStartedService removes the start from the queue, so each call handles the next
        // start the app requested.
        Intent start = shadowOf(signedIn.app).getNextStartedService();
        assertEquals(EMService.class.getName(), start.getComponent().getClassName());
        // The service is created, then given one start command with flags 0 and start id 1.
        Robolectric.buildService(EMService.class, start).create().startCommand(0, 1);
    }
}
