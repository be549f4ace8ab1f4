/*
 * Robolectric tests that follow a topic from HotDisFragment's page, and from the full hot-topic
 * list, to its posts. They also check that a check-in made on the topic page reaches the server
 * and then appears among followed super topics and in the page the browser loads. Each step builds
 * the activity that the previous one started, taken from the starting activity's shadow.
 */
package com.norvitix.emore.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.FollowTopicActivity;
import com.norvitix.emore.ui.activity.HotTopicActivity;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.TopicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic opened from the trends page, and its check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Reads back what the server holds for a container, so the check-in can be checked beyond the
     * buttons.
     */
    private CardListResponse.PageInfo pageOnServer(String container) {
        return signedIn.component().statusApi().getCardList(container, 1, 1, null).blockingFirst().pageInfo;
    }

    @Test
    public void aHotTopicsPageChecksInAndTheCheckInShowsOnTheServer() throws Exception {
        // One #cats# post; the test expects it to give one entry in mv and two in jh.
        signedIn.server.post("bob", "#cats# rule");
        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "", HotDisFragment.class)).setup().get();
        final RecyclerView topics = host.findViewById(R.id.mv);
        final RecyclerView words = host.findViewById(R.id.jh);
        SignedIn.await(() -> topics.getAdapter().getItemCount() == 1 && words.getAdapter().getItemCount() == 2);
        // The RecyclerView is not laid out here on its own, so findViewHolderForAdapterPosition
        // would return null; measuring with spec 0 (UNSPECIFIED) and laying out at 400x2000
        // creates the holder for position 0.
        topics.measure(0, 0);
        topics.layout(0, 0, 400, 2000);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();

        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        final LinearLayout actions = page.findViewById(R.id.topic_actions);
        // The action buttons appear once the topic data loads: one before the check-in and two
        // after.
        SignedIn.await(() -> actions.getChildCount() == 1);
        assertEquals("#cats#", ((TextView) page.findViewById(R.id.topic_title)).getText().toString());
        actions.getChildAt(0).performClick();

        SignedIn.await(() -> actions.getChildCount() == 2);
        assertEquals("取消签到", ((Button) actions.getChildAt(0)).getText().toString());
        // For container "topic_-_cats" the server must now report one check-in in desc_more and a
        // follow_relation of 1.
        assertTrue(pageOnServer("topic_-_cats").desc_more.contains("1人签到"));
        assertEquals(1, pageOnServer("topic_-_cats").follow_relation);
        final MapArgFragment posts = (MapArgFragment) page.getSupportFragmentManager().findFragmentById(R.id.topic_posts);
        SignedIn.await(() -> posts.dataHolder.getItemCount() == 1);

        // A topic checked in to is one of the super topics followed.
        FollowTopicActivity followed = Robolectric.buildActivity(FollowTopicActivity.class).setup().get();
        // Fragment 0 is cast to CardFragment; a count of 1 with "#cats#" at position 0 shows the
        // checked-in topic among those followed.
        final CardFragment superTopics = (CardFragment) followed.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> superTopics.dataHolder.getItemCount() == 1);
        assertEquals("#cats#", ((TextView) ListPages.item(superTopics.getView(), 0).itemView.findViewById(R.id.oh))
                .getText().toString());

        // The super topics page that the trends page opens in the browser lists it too.
        host.findViewById(R.id.hs).performClick();
        HttpActivity browser = Robolectric.buildActivity(HttpActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // The web view's shadow records the URL it was asked to load; the test fetches that URL
        // itself to read the served page.
        final ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.qd));
        SignedIn.await(() -> web.getLastLoadedUrl() != null);
        try (Scanner served = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8")) {
            // With the delimiter \A, the start of input, next() returns the whole stream as one
            // token, so the whole page is searched.
            assertTrue(served.useDelimiter("\\A").next().contains("<li>#cats#</li>"));
        }
    }

    @Test
    public void theListOfAllHotTopicsOpensATopicsPosts() throws Exception {
        // Two #dogs# posts and one #cats# post give two topics; the test expects #cats# at
        // position 1, so its page should hold the single post "#cats# rule".
        signedIn.server.post("bob", "#cats# rule");
        signedIn.server.post("bob", "#dogs# too");
        signedIn.server.post("carol", "#dogs# again");
        HotTopicActivity list = Robolectric.buildActivity(HotTopicActivity.class).setup().get();
        final CardListFragment topics = (CardListFragment) list.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> topics.dataHolder.getItemCount() == 2);
        ListPages.tap(topics.getView(), 1);

        DefaultFragmentActivity page = Robolectric.buildActivity(DefaultFragmentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        final MapArgFragment posts = (MapArgFragment) page.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> posts.dataHolder.getItemCount() == 1);
        assertEquals("#cats# rule", ((TextView) ListPages.item(posts.getView(), 0).itemView.findViewById(R.id.ph))
                .getText().toString());
    }
}
