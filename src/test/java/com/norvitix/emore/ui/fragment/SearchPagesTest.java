/*
 * Checks the search screen that the discover tab opens and the results screen a search starts,
 * using the stub server held by the SignedIn rule. open() builds the recommendation screen and
 * waits for hot words. search() types a word, presses go and returns the intent that was started,
 * or null when none was. The tests then build the results activity from that intent, read its two
 * result channels, and reopen the search screen to check the kept history.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.AllSearchActivity;
import com.norvitix.emore.ui.activity.AllSearchFragment;
import com.norvitix.emore.ui.activity.search.SearchRecommendActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen as the discover tab opens it, and the results of a search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** Opens the search screen and waits for its hot words ("more" at least). */
    private SearchRecommendActivity open() throws Exception {
        final SearchRecommendActivity screen = Robolectric.buildActivity(SearchRecommendActivity.class,
                SearchRecommendActivity.newIntent(signedIn.app, false, null)).setup().get();
        SignedIn.await(() -> !words(screen, R.id.search_hot_words).isEmpty());
        return screen;
    }

    /**
     * Each child of the LinearLayout is read as a TextView, so a child of another type fails the
     * cast.
     */
    private static List<String> words(SearchRecommendActivity screen, int listId) {
        LinearLayout list = screen.findViewById(listId);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static Intent search(SearchRecommendActivity screen, String word) {
        ((TextView) screen.findViewById(R.id.search_input)).setText(word);
        screen.findViewById(R.id.search_go).performClick();
        // Returns null when the press starts nothing, which the empty-search test relies on.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(View page, int position, int id) {
        return ((TextView) ListPages.item(page, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchListsThePostsAndUsersHoldingTheWordAndTheHistoryKeepsIt() throws Exception {
        signedIn.server.post("bob", "I like cats");
        signedIn.server.post("carol", "dogs only");
        // Only catsfan holds the word in a name, and only bob's post holds it in text, so each
        // channel expects one row.
        signedIn.server.createUser("catsfan");

        final SearchRecommendActivity screen = open();
        Intent searched = search(screen, "cats");
        // What is typed brings the names and topics that hold it.
        SignedIn.await(() -> words(screen, R.id.search_recommends).contains("catsfan"));
        // The results screen is built from the captured intent, so it gets the word as the search
        // screen passed it.
        AllSearchActivity results = Robolectric.buildActivity(AllSearchActivity.class, searched).setup().get();
        final AllSearchFragment page = (AllSearchFragment) results.getSupportFragmentManager().getFragments().get(0);
        // The results fragment holds two channels: index 0 lists posts and index 1 lists users.
        SignedIn.await(() -> page.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> channels = page.getChildFragmentManager().getFragments();
        final BaseListFragment<?, ?> posts = (BaseListFragment<?, ?>) channels.get(0);
        final BaseListFragment<?, ?> users = (BaseListFragment<?, ?>) channels.get(1);
        SignedIn.await(() -> posts.dataHolder.getItemCount() == 1);
        assertEquals("I like cats", text(posts.getView(), 0, R.id.ph));
        ((TabLayout) page.getView().findViewById(R.id.m9)).getTabAt(1).select();
        SignedIn.await(() -> users.dataHolder.getItemCount() == 1);
        assertEquals("catsfan", text(users.getView(), 0, R.id.oh));

        // A newly opened search screen lists cats first in its history, so the history outlives
        // the screen that made it.
        assertEquals("cats", words(open(), R.id.search_history).get(0));
    }

    @Test
    public void anEmptySearchOpensNothingAndIsNotKept() throws Exception {
        SearchRecommendActivity screen = open();
        // A query of only spaces starts no activity and adds no history entry.
        assertNull(search(screen, "  "));
        assertEquals(0, words(open(), R.id.search_history).size());
    }
}
