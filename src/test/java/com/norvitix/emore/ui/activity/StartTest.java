/*
 * Drives the app from its launcher under Robolectric against the stub server of the SignedIn rule:
 * each test seeds users, follows, posts, groups or login demands on that server, starts the splash
 * screen, opens whatever screen it asked for, then clicks views and polls with SignedIn.await
 * until background loads land. The helpers read the home pager's first page as a list, find and
 * answer login dialogs, force layout or looper time so views and positions exist, and resolve
 * which page a click started. Tests share the rule's server and app and the AccountManager
 * singleton, and some tests remove or switch the current account before launching.
 */
package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.emore.service.MessageJobServiceV21;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.activity.login.ScanLoginActivity;
import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;
import com.norvitix.emore.ui.fragment.DraftFragment;
import com.norvitix.emore.ui.fragment.FavoriteFragment;
import com.norvitix.emore.ui.fragment.HomeFeedFragment;
import com.norvitix.emore.ui.fragment.MeFragment;
import com.norvitix.emore.ui.fragment.ThemeFragment;
import com.norvitix.emore.ui.fragment.ThemeListFragment;
import com.norvitix.emore.ui.fragment.TimelineFragment;
import com.norvitix.emore.ui.fragment.preference.SettingsFragment;
import com.norvitix.emore.ui.fragment.status.VisibilityFragment;
import com.norvitix.emore.ui.fragment.user.FollowFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;
import com.norvitix.emore.widget.theme.Switch;
import com.norvitix.lib.util.SharedPrefsManager;
import com.norvitix.nav.BottomNavigationLayout;
import com.norvitix.stubserver.WritingRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path from the launcher: login, the main screen with its home timeline, drawer of
 * groups and Me page, accounts and QR login, against the stub server holding the users and posts
 * the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Supplies the server, app, component and a current account; tests that start signed out
     * remove that account first, the others expect it to be "alice".
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /** Starts the launcher and returns the screen it opens, started. */
    private Activity launch() throws Exception {
        // setup() runs the splash screen through create, start and resume, but the screen it
        // starts is only recorded on its shadow, so open builds and starts it here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity consumes the recorded intent, so the same intent can't be read
        // again by a later check.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so one helper opens login, home or scan
        // screens; the intent is handed on so its extras reach the screen.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The password is always "pw"; the name decides which stub user signs in, and an empty name
     * exercises the refusal path.
     */
    private static void signIn(EMoreLoginActivity login, String name) {
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
    }

    private static View feed(HomeActivity home) {
        // The pager's first page is the home feed; its view is null until the fragment is created,
        // which is why the waits test feed(home) != null first.
        return home.getPagerAdapter().getItem(0).getView();
    }

    @SuppressWarnings("unchecked")
    private static long statusAt(View feed, int position) {
        // Positions index the wrapped adapter of the XRecyclerView, not the outer one, so the
        // counts and positions below refer to that inner adapter.
        BaseRecyclerAdapter<StatusWrap, ?> adapter = (BaseRecyclerAdapter<StatusWrap, ?>)
                ((XRecyclerView) feed).getAdapter().getWrappedAdapter();
        StatusWrap wrap = adapter.getItem(position);
        // An item with no status yields -1, so a comparison with a real post id fails instead of
        // throwing.
        return wrap.status == null ? -1 : wrap.status.getId();
    }

    private static int size(View feed) {
        return ((XRecyclerView) feed).getAdapter().getWrappedAdapter().getItemCount();
    }

    private void removeCurrentAccount() {
        // After this getCurrentAccount returns null, which the captcha test checks while a sign-in
        // is still failing.
        AccountManager.getInstance().removeAccount(AccountManager.getInstance().getCurrentAccount());
    }

    @Test
    public void withoutAnAccountTheLauncherOpensLoginWhereANameAndPasswordSignIn() throws Exception {
        removeCurrentAccount();
        // carol follows bob before signing in, so her first home timeline holds bob's two posts.
        signedIn.server.follow("carol", "bob");
        long older = signedIn.server.post("bob", "first");
        // Posted second, so the newest-first feed puts it at position 0 and the older one at 1.
        long newer = signedIn.server.post("bob", "second");

        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        signIn(login, "carol");
        SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Account account = AccountManager.getInstance().getCurrentAccount();
        assertEquals("carol", account.username);
        // createUser gives the uid the server holds for that name, which the new account must
        // carry.
        assertEquals(signedIn.server.createUser("carol"), account.getUid());
        // The account's unread messages are polled from now on.
        JobScheduler jobs = (JobScheduler) signedIn.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is looked up under id 1000 and must name the message job service.
        assertEquals(MessageJobServiceV21.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
        HomeActivity home = (HomeActivity) open(shadowOf(login).getNextStartedActivity());
        // Four pager pages must match the four children of the bottom navigation layout.
        assertEquals(4, home.getPagerAdapter().getCount());
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.am)).getChildCount());
        SignedIn.await(() -> feed(home) != null && size(feed(home)) == 2);
        assertEquals(newer, statusAt(feed(home), 0));
        assertEquals(older, statusAt(feed(home), 1));
    }

    @Test
    public void anEmptyNameIsRefusedAWrongCaptchaShowsTheErrorAndARefreshedOneSignsIn() throws Exception {
        removeCurrentAccount();
        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        signIn(login, "");
        // An empty name stops at a toast and opens no dialog.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // From now on the server asks erin for a captcha before signing her in.
        signedIn.server.requireCaptcha("erin");
        signIn(login, "erin");
        // "0000" is a wrong answer: the toast appears, no account is stored and no next screen
        // starts.
        answer(dialogWith(R.id.d0), "0000");
        SignedIn.await(() -> "wrong captcha".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertNull(shadowOf(login).peekNextStartedActivity());

        AlertDialog dialog = dialogWith(R.id.d0);
        ImageView picture = dialog.findViewById(R.id.fx);
        // The picture's tag carries the Cpt of the captcha shown, which is how the test tells one
        // captcha from the next.
        String shown = ((Cpt) picture.getTag()).cpt;
        dialog.findViewById(R.id.no).performClick();
        // The wait passes only once the tag holds a different cpt than before the click.
        SignedIn.await(() -> !shown.equals(((Cpt) picture.getTag()).cpt));
        // captchaCode asks the stub server for the right answer to the cpt shown now, so the old
        // one is never used.
        answer(dialog, WritingRoutes.captchaCode(signedIn.server, ((Cpt) picture.getTag()).cpt));
        SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("erin", AccountManager.getInstance().getCurrentAccount().username);
        // Keeps the test alive until the cookie fetch started by the sign-in has stored its
        // result.
        awaitCookie();
    }

    /** The dialog that shows once the view of that id does. */
    private static AlertDialog dialogWith(int id) throws Exception {
        // Dialogs show after network replies, so this polls; matching the view id keeps an older
        // latest dialog from being taken.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the text into the dialog's field and confirms it. */
    private static void answer(Dialog dialog, String text) {
        // The field is found by search because the dialog's layout is walked from its decor view.
        field(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth first, in child order, returning the first EditText met, or null when the tree has
     * none; for a decor holding a layout with a TextView and then an EditText, the EditText is
     * returned.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition ends the loop at leaves before any cast is
        // tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCodeSentBySmsOrShownByASecurityTokenSignsInWhenTheServerAsksForIt() throws Exception {
        removeCurrentAccount();
        // The server now asks fred for a code sent by SMS after the password.
        signedIn.server.requireSmsCode("fred");
        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        signIn(login, "fred");
        AlertDialog sms = dialogWith(R.id.d4);
        // The stub server reports the user name as the phone number, so the line reads with
        // "fred".
        assertEquals("电话号码：fred", ((TextView) sms.findViewById(R.id.oj)).getText().toString());
        // "0" is a wrong code and must only bring the error toast.
        answer(sms, "0");
        SignedIn.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // Sent again, a new code comes.
        sms.findViewById(R.id.au).performClick();
        SignedIn.await(() -> "a code was sent by SMS".equals(ShadowToast.getTextOfLatestToast()));
        // codeShownTo returns the code that is valid now, after the resend.
        answer(sms, signedIn.server.codeShownTo("fred"));
        SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fred", AccountManager.getInstance().getCurrentAccount().username);

        removeCurrentAccount();
        // The same flow for a code from a security token, which brings its own dialog.
        signedIn.server.requireTokenCode("gina");
        EMoreLoginActivity again = (EMoreLoginActivity) launch();
        signIn(again, "gina");
        answer(dialogWith(R.id.pc), signedIn.server.codeShownTo("gina"));
        SignedIn.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("gina", AccountManager.getInstance().getCurrentAccount().username);
        awaitCookie();
    }

    @Test
    public void withAnAccountTheMainScreenListsTheTimelineRefreshesAndShowsTheGroupPicked() throws Exception {
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("alice", "dave");
        long fromBob = signedIn.server.post("bob", "bob's");
        long fromDave = signedIn.server.post("dave", "dave's");
        // Puts bob in a group named "close" on the server; blockingFirst waits for the reply
        // before the screen starts.
        signedIn.component().groupApi().updateGroupLists(signedIn.server.createUser("bob"),
                Collections.<Long>emptyList(), Arrays.asList("close"), Collections.<Long>emptyList()).blockingFirst();

        HomeActivity home = (HomeActivity) launch();
        SignedIn.await(() -> feed(home) != null && size(feed(home)) == 2);
        // dave posted after bob, so dave's post comes first.
        assertEquals(Arrays.asList(fromDave, fromBob), Arrays.asList(statusAt(feed(home), 0), statusAt(feed(home), 1)));

        long since = signedIn.server.post("dave", "later");
        ((HomeFeedFragment) home.getPagerAdapter().getItem(0)).onRefresh();
        // The refresh must grow the list to four items with the new post on top.
        SignedIn.await(() -> size(feed(home)) == 4);
        assertEquals(since, statusAt(feed(home), 0));

        RecyclerView drawer = home.findViewById(R.id.jf);
        // Without groups the drawer shows two rows, so three means the "close" group has loaded.
        SignedIn.await(() -> drawer.getAdapter().getItemCount() == 3);
        drawer.measure(0, 0);
        // A RecyclerView under Robolectric isn't laid out on its own; without measure and layout
        // findViewHolderForAdapterPosition returns null.
        drawer.layout(0, 0, 400, 2000);
        // Row 1 is the group; picking it sets the title and reloads the feed with only bob's post.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("close", home.getTitle().toString());
        SignedIn.await(() -> size(feed(home)) == 1);
        assertEquals(fromBob, statusAt(feed(home), 0));
    }

    @Test
    public void theHomePageLoadsMoreAndATapOnTheToolbarScrollsItToTheTopTwoRefreshIt() throws Exception {
        signedIn.server.follow("alice", "bob");
        // 25 posts fill the first page of 20; onLoadMore must fetch the other 5.
        for (int i = 0; i < 25; i++) {
            signedIn.server.post("bob", "post " + i);
        }
        HomeActivity home = (HomeActivity) launch();
        SignedIn.await(() -> feed(home) != null && size(feed(home)) == 20);
        ((HomeFeedFragment) home.getPagerAdapter().getItem(0)).onLoadMore();
        SignedIn.await(() -> size(feed(home)) == 25);

        ((XRecyclerView) feed(home)).getRecyclerView().scrollToPosition(24);
        assertTrue(firstShown(feed(home)) > 0);
        View toolbar = home.findViewById(R.id.mr);
        // The first toolbar click scrolls to the top; the second, made at the top, must load the
        // post made in between.
        toolbar.performClick();
        assertEquals(0, firstShown(feed(home)));
        long since = signedIn.server.post("bob", "later");
        toolbar.performClick();
        SignedIn.await(() -> statusAt(feed(home), 0) == since);
    }

    /** The position of the first item the list shows, once laid out. */
    private static int firstShown(View feed) {
        // The item lookup is made only so the list is laid out before the layout manager reports
        // positions; its result is unused.
        ListPages.item(feed, 0);
        return ((LinearLayoutManager) ((XRecyclerView) feed).getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void theDrawerCreatesRenamesAndDeletesAGroupOnTheServer() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView drawer = home.findViewById(R.id.jf);
        SignedIn.await(() -> drawer.getAdapter().getItemCount() == 2);
        // With no groups row 1 opens a name dialog; answering "close" creates the group, checked
        // on the server through groups().
        row(drawer, 1).performClick();
        answer(ShadowDialog.getLatestDialog(), "close");
        SignedIn.await(() -> drawer.getAdapter().getItemCount() == 3);
        assertEquals("close", groups().get(0).getName());

        // Answering "closest" after this click must change both the row's name and the server's
        // group name.
        row(drawer, 1).findViewById(R.id.g1).performClick();
        answer(ShadowDialog.getLatestDialog(), "closest");
        SignedIn.await(() -> "closest".equals(((TextView) row(drawer, 1).findViewById(R.id.oh)).getText().toString()));
        assertEquals("closest", groups().get(0).getName());

        // Confirming the dialog with its positive button deletes the group, leaving two rows and
        // no groups on the server.
        row(drawer, 1).findViewById(R.id.fy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> drawer.getAdapter().getItemCount() == 2);
        assertTrue(groups().isEmpty());
    }

    private static View row(RecyclerView list, int position) {
        // Layout is forced on each call because the rows change between steps.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<Group> groups() {
        // Reads the groups back from the server through the group API, blocking until it replies.
        return signedIn.component().groupApi().getGroups().blockingFirst().lists;
    }

    @Test
    public void theTabsShowTheUnreadCountsTheButtonComposesAndBackClosesTheDrawerFirst() throws Exception {
        signedIn.server.follow("alice", "bob");
        long mine = signedIn.server.post("alice", "mine");
        signedIn.server.post("bob", "news");
        signedIn.server.comment("bob", mine, "nice");
        signedIn.server.sendMessage("bob", "alice", "psst");
        // With this seed the badges expected are 1, 2, none and 1 on the four tabs, and the feed
        // holds alice's post and bob's.
        signedIn.server.follow("carol", "alice");
        HomeActivity home = (HomeActivity) launch();
        BottomNavigationLayout tabs = home.findViewById(R.id.am);
        SignedIn.await(() -> tabs.getTab(1).getTvBadge().getVisibility() == View.VISIBLE && size(feed(home)) == 2);
        assertEquals("1", tabs.getTab(0).getTvBadge().getText().toString());
        assertEquals("2", tabs.getTab(1).getTvBadge().getText().toString());
        assertEquals(View.GONE, tabs.getTab(2).getTvBadge().getVisibility());
        assertEquals("1", tabs.getTab(3).getTvBadge().getText().toString());

        home.findViewById(R.id.dq).performClick();
        // The click's work is posted to the main looper, so it must run before the started screen
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PublishStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawer = home.findViewById(R.id.cn);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; the second neither closes it again nor finishes
        // the screen.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // With this setting back leaves the screen instead of hiding the app.
        PreferenceManager.getDefaultSharedPreferences(signedIn.app).edit().putBoolean("high_quality_image", true).commit();
        // Only after the preference is set does back finish the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Runs the drawer's slide to its end. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock runs the slide; computeScroll moves the drawer to its end and idle
        // runs the callbacks it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMePageShowsTheCountsOfTheSignedInUser() throws Exception {
        signedIn.server.post("alice", "mine");
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("bob", "alice");
        signedIn.server.follow("carol", "alice");
        Draft draft = new Draft();
        draft.setStatus(2);
        draft.setType(1);
        draft.setContent("unsent");
        draft.setCreate_at(System.currentTimeMillis());
        // A stored draft, so the Me page has a draft to count besides the server's numbers.
        signedIn.component().draftRepository().insert(draft);

        HomeActivity home = (HomeActivity) launch();
        // The page shows the new followers among the unread counts that the main screen has read.
        BottomNavigationLayout tabs = home.findViewById(R.id.am);
        SignedIn.await(() -> tabs.getTab(3).getTvBadge().getVisibility() == View.VISIBLE);
        home.onTabSelected(3);
        MeFragment me = (MeFragment) home.getPagerAdapter().getItem(3);
        // The wait covers two of the counts the page loads at different times before the rest are
        // checked.
        SignedIn.await(() -> me.getView() != null && "2".equals(text(me, R.id.o6)) && "1".equals(text(me, R.id.nz)));
        assertEquals("alice", text(me, R.id.oh));
        assertEquals("1", text(me, R.id.p0));
        assertEquals("1", text(me, R.id.o8));
        assertEquals("2", text(me, R.id.o5));
    }

    @Test
    public void theMePagesEntriesOpenTheirPagesAndItsSwitchTurnsTheNightOnAndOff() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.onTabSelected(3);
        MeFragment me = (MeFragment) home.getPagerAdapter().getItem(3);
        SignedIn.await(() -> me.getView() != null && "alice".equals(text(me, R.id.oh)));
        // Pairs each entry's view id with the page it must open; opened() turns page hosts into
        // their fragment class.
        Object[][] entries = {{R.id.he, DraftFragment.class}, {R.id.hc, FriendshipActivity.class},
                {R.id.e_, FollowFragment.class}, {R.id.ha, FavoriteFragment.class}, {R.id.h8, VisibilityFragment.class},
                {R.id.hw, FollowTopicActivity.class}, {R.id.h6, MyAttitudesActivity.class},
                {R.id.ht, ThemeListFragment.class}, {R.id.oh, UserInfoActivity.class}};
        for (Object[] entry : entries) {
            me.getView().findViewById((Integer) entry[0]).performClick();
            // Idling lets the click start its screen before opened() reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(entry[1], opened(home));
        }
        me.onOptionsItemSelected(new RoboMenuItem(R.id.l3));
        assertEquals(SettingsFragment.class, opened(home));
        // A QR code scanned opens what it holds.
        me.onOptionsItemSelected(new RoboMenuItem(R.id.ke));
        // The scanner's result is fed back as if it succeeded, holding a login QR code from the
        // stub server.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", signedIn.server.qrLogin()));
        assertEquals(ScanLoginActivity.class, opened(home));

        // The toolbar colour in day mode, to compare against after night mode turns on and off.
        int day = ((ColorDrawable) home.findViewById(R.id.mr).getBackground()).getColor();
        Switch night = me.getView().findViewById(R.id.m0);
        night.setChecked(true);
        assertTrue(ThemeManager.getInstance().isNightMode());
        assertNotEquals(day, ((ColorDrawable) home.findViewById(R.id.mr).getBackground()).getColor());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        night.setChecked(false);
        assertEquals(day, ((ColorDrawable) home.findViewById(R.id.mr).getBackground()).getColor());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /** The page the screen started: its fragment's class for a page host, else the screen's. */
    private static Class<?> opened(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Object page = intent.getSerializableExtra("obj");
        // Page hosts carry the fragment class in the "obj" extra; any other screen is known by its
        // component.
        return page instanceof Class ? (Class<?>) page : Class.forName(intent.getComponent().getClassName());
    }

    private static String text(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anExpiredSessionOfEitherHostReturnsToLoginAndAnExpiredAccountTooFromTheLauncher() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.onTabSelected(3);
        MeFragment me = (MeFragment) home.getPagerAdapter().getItem(3);
        SignedIn.await(() -> me.getView() != null);
        // Lets pending loads finish so only requests made after expiry meet the expired session.
        SignedIn.settle();
        signedIn.server.expireSessions("alice");
        // The Me page asks api.weibo.cn, the messages tab the other host.
        me.onRefresh();
        assertEquals("alice", loginStarted());
        home.onTabSelected(1);
        ((TimelineFragment) home.getPagerAdapter().getItem(1)).setUserVisibleHint(true);
        assertEquals("alice", loginStarted());

        // A zero expires_in makes the launcher treat the stored token as expired and open login
        // with the stored name filled in.
        AccountManager.getInstance().getCurrentAccount().token.expires_in = 0L;
        Activity again = launch();
        assertTrue(again instanceof EMoreLoginActivity);
        assertEquals("alice", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        // The stored name and password sign in again at once.
        SignedIn.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        awaitCookie();
    }

    /** The name that the login screen the app started is given. */
    private String loginStarted() throws Exception {
        // The login screen is started from the application context, so it is read from the app's
        // shadow.
        SignedIn.await(() -> shadowOf(signedIn.app).peekNextStartedActivity() != null);
        Intent login = shadowOf(signedIn.app).getNextStartedActivity();
        assertEquals(EMoreLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the user name in the "mUsername" extra.
        return login.getStringExtra("mUsername");
    }

    /** Waits for the web cookie that a sign-in fetches for the account. */
    private void awaitCookie() throws Exception {
        // The cookie lands in the default preferences under "cookie_obj" once the background fetch
        // ends.
        SignedIn.await(() -> new SharedPrefsManager(signedIn.app).getDefaultPrefs().getString("cookie_obj", null) != null);
    }

    @Test
    public void anAccountPickedFromTheListBecomesTheCurrentOne() throws Exception {
        Account alice = AccountManager.getInstance().getCurrentAccount();
        Account bob = new Account();
        bob.username = "bob";
        bob.password = "pw";
        bob.uid = signedIn.server.createUser("bob");
        bob.token = bob.sinaToken = new Token();
        bob.token.access_token = signedIn.server.login("bob");
        bob.token.expires_in = 3600L;
        AccountManager.getInstance().setCurrentAccount(bob);
        // Setting bob then alice stores both accounts while leaving alice current, so the list
        // shows two rows.
        AccountManager.getInstance().setCurrentAccount(alice);
        // The Me page keeps the user it shows.
        HomeActivity home = (HomeActivity) launch();
        home.onTabSelected(3);
        MeFragment me = (MeFragment) home.getPagerAdapter().getItem(3);
        SignedIn.await(() -> me.getView() != null && "alice".equals(text(me, R.id.oh)));

        DefaultFragmentActivity page = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "账号", ThemeFragment.class)).setup().get();
        View list = page.getSupportFragmentManager().getFragments().get(0).getView();
        SignedIn.await(() -> ((XRecyclerView) list).getAdapter().getItemCount() == 2);
        // Row 0 is the current account, marked and showing alice.
        assertEquals("当前", ((TextView) ListPages.item(list, 0).itemView.findViewById(R.id.gc)).getText().toString());
        assertEquals("alice", ((TextView) ListPages.item(list, 0).itemView.findViewById(R.id.oh)).getText().toString());
        // Tapping row 1 makes bob current and starts the home screen again.
        ListPages.tap(list, 1);

        assertEquals(bob.getUid(), AccountManager.getInstance().getCurrentUid());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedQrCodeOfAWebPageIsConfirmedAsTheSignedInUser() throws Exception {
        // Switching to the same account starts the cookie fetch that the QR confirmation needs,
        // hence the wait.
        signedIn.app.switchAccount(AccountManager.getInstance().getCurrentAccount());
        awaitCookie();
        String code = signedIn.server.qrLogin();

        // The code is routed from the application, so the scan screen's intent is read from the
        // app's shadow.
        LinkRouter.route(signedIn.app, code);
        ScanLoginActivity scan = (ScanLoginActivity) open(shadowOf(signedIn.app).getNextStartedActivity());
        View confirm = scan.findViewById(R.id.av);
        // The confirm view shows only once the scan screen has loaded the QR request.
        SignedIn.await(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        SignedIn.await(scan::isFinishing);
        // The server records the user who confirmed, which must be the signed-in alice.
        assertEquals("alice", signedIn.server.qrConfirmedBy(code));
    }
}
