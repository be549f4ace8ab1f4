/*
 * Drives the discover tab of the home screen under Robolectric against the stub server held by the
 * SignedIn rule. Each test first seeds posts, likes and comments on that server. Then open()
 * builds the home activity, selects the tab, and waits until the discover fragment has its four
 * child pages and the first page has rows. The helpers read the tab titles, fetch a pager page by
 * position and read text out of a view. The assertions check what the pages render and the intents
 * that taps start.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab, as the main screen shows it, with its hot posts and trends.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPageFragmentV1Test {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * its own server object.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Set by open(); tabs() and page() dereference discover's view, so each test calls open()
     * before using them.
     */
    private HomeActivity host;
    private DiscoverPageFragmentV1 discover;

    /** Picks the tab on the main screen and waits for its pages and the hot posts, the page shown first. */
    private void open() throws Exception {
        host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host.onTabSelected(2);
        // getItem(2) is cast to the discover fragment, so position 2 of the home pager adapter
        // must stay this tab, matching the index selected above.
        discover = (DiscoverPageFragmentV1) host.getPagerAdapter().getItem(2);
        // Four child pages matches the four tab titles the first test expects; the two numbers
        // have to change together.
        SignedIn.await(() -> discover.getChildFragmentManager().getFragments().size() == 4);
        final SimpleListFragment hot = (SimpleListFragment) page(0);
        // open() only waits for at least one row, so a test that needs an exact count waits again
        // itself.
        SignedIn.await(() -> hot.dataHolder.getItemCount() > 0);
    }

    private List<String> tabs() {
        TabLayout tabs = discover.getView().findViewById(R.id.m2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private Fragment page(int position) {
        ViewPager pager = discover.getView().findViewById(R.id.q7);
        // Asks the adapter for the fragment at that position instead of swiping to it, so a page
        // can be read while another tab is shown.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(View view, int id) {
        // Fails with a cast or null error if the id is not a TextView inside the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsItsFixedPagesAndTheServersChannelsAndHotPostsInTheServersOrder() throws Exception {
        // Seeds three levels of engagement: liked gets two likes, commented gets one comment,
        // quiet gets neither; the expected rows follow that order.
        long quiet = signedIn.server.post("bob", "a quiet post");
        long liked = signedIn.server.post("bob", "a post about #cats#");
        long commented = signedIn.server.post("carol", "another #cats# post");
        signedIn.server.like("carol", liked);
        signedIn.server.like("dave", liked);
        signedIn.server.comment("dave", commented, "nice");
        open();

        assertEquals("[热门, 最新, 图片, 趋势]", tabs().toString());
        final SimpleListFragment hot = (SimpleListFragment) page(0);
        // Waits for exactly three rows because open() stopped at the first row.
        SignedIn.await(() -> hot.dataHolder.getItemCount() == 3);
        assertEquals("a post about #cats#", text(ListPages.item(hot.getView(), 0).itemView, R.id.ph));
        assertEquals("another #cats# post", text(ListPages.item(hot.getView(), 1).itemView, R.id.ph));
        assertEquals("a quiet post", text(ListPages.item(hot.getView(), 2).itemView, R.id.ph));
        // Checks the third row's status id against quiet, tying the row to the seeded post and not
        // only to its text.
        assertEquals(quiet, (long) hot.dataHolder.getItem(2).status.getId());
    }

    @Test
    public void trendsShowTheHotTopicsAndWordsAndAWordSearchesForIt() throws Exception {
        // cats is tagged in two posts and dogs in one, which is why the topic list expects cats
        // first.
        signedIn.server.post("bob", "#dogs# are great");
        signedIn.server.post("bob", "#cats# rule");
        signedIn.server.post("carol", "more #cats#");
        open();
        ((TabLayout) discover.getView().findViewById(R.id.m2)).getTabAt(3).select();
        final HotDisFragment trends = (HotDisFragment) page(3);
        final android.support.v7.widget.RecyclerView topics = trends.getView().findViewById(R.id.mv);
        final android.support.v7.widget.RecyclerView words = trends.getView().findViewById(R.id.jh);
        SignedIn.await(() -> topics.getAdapter().getItemCount() == 2 && words.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no view holders until it is measured and laid out; measure(0, 0)
        // passes UNSPECIFIED specs, and the 400 by 2000 layout gives room for every row so
        // findViewHolderForAdapterPosition does not return null.
        topics.measure(0, 0);
        topics.layout(0, 0, 400, 2000);
        assertEquals("#cats#", text(topics.findViewHolderForAdapterPosition(0).itemView, R.id.oh));
        words.measure(0, 0);
        words.layout(0, 0, 400, 2000);
        // The word list holds three rows while only two words are seeded, because its last row is
        // the entry that opens the full list.
        assertEquals("dogs", text(words.findViewHolderForAdapterPosition(1).itemView, R.id.oh));

        words.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts the search activity with the word in the keyword extra;
        // getNextStartedActivity reads and removes it, so the next tap's intent is read fresh.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals("dogs", search.getStringExtra("keyword"));

        // The last word opens the full list, where a word searches for it too.
        words.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The started intent is fed into a new DefaultFragmentActivity so the full list runs as
        // the app would open it.
        DefaultFragmentActivity all = Robolectric.buildActivity(DefaultFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final HotWordFragment list = (HotWordFragment) all.getSupportFragmentManager().getFragments().get(0);
        // Two rows here against three on the trends page: the full list drops the open-the-list
        // row and keeps the two words.
        SignedIn.await(() -> list.dataHolder.getItemCount() == 2);
        // Row 0 shows 2, matching cats' two seeded posts, and tapping that row searches for cats.
        assertEquals("2", text(ListPages.item(list.getView(), 0).itemView, R.id.nv));
        ListPages.tap(list.getView(), 0);
        assertEquals("cats", shadowOf(all).getNextStartedActivity().getStringExtra("keyword"));
    }
}
