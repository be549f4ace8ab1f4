package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.activity.login.ScanLoginActivity;
import com.norvitix.emore.ui.fragment.HomeFeedFragment;
import com.norvitix.emore.ui.fragment.MeFragment;
import com.norvitix.emore.ui.fragment.ThemeFragment;
import com.norvitix.emore.ui.fragment.TimelineFragment;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;
import com.norvitix.lib.util.SharedPrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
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

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** Starts the launcher and returns the screen it opens, started. */
    private Activity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void signIn(EMoreLoginActivity login, String name) {
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
    }

    private static View feed(HomeActivity home) {
        return home.getPagerAdapter().getItem(0).getView();
    }

    @SuppressWarnings("unchecked")
    private static long statusAt(View feed, int position) {
        BaseRecyclerAdapter<StatusWrap, ?> adapter = (BaseRecyclerAdapter<StatusWrap, ?>)
                ((XRecyclerView) feed).getAdapter().getWrappedAdapter();
        StatusWrap wrap = adapter.getItem(position);
        return wrap.status == null ? -1 : wrap.status.getId();
    }

    private static int size(View feed) {
        return ((XRecyclerView) feed).getAdapter().getWrappedAdapter().getItemCount();
    }

    private void removeCurrentAccount() {
        AccountManager.getInstance().removeAccount(AccountManager.getInstance().getCurrentAccount());
    }

    @Test
    public void withoutAnAccountTheLauncherOpensLoginWhereANameAndPasswordSignIn() throws Exception {
        removeCurrentAccount();
        signedIn.server.follow("carol", "bob");
        long older = signedIn.server.post("bob", "first");
        long newer = signedIn.server.post("bob", "second");

        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        signIn(login, "carol");
        SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Account account = AccountManager.getInstance().getCurrentAccount();
        assertEquals("carol", account.username);
        assertEquals(signedIn.server.createUser("carol"), account.getUid());
        HomeActivity home = (HomeActivity) open(shadowOf(login).getNextStartedActivity());
        assertEquals(4, home.getPagerAdapter().getCount());
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.am)).getChildCount());
        SignedIn.await(() -> feed(home) != null && size(feed(home)) == 2);
        assertEquals(newer, statusAt(feed(home), 0));
        assertEquals(older, statusAt(feed(home), 1));
    }

    @Test
    public void anEmptyNameIsRefusedAndAWrongCaptchaShowsTheError() throws Exception {
        removeCurrentAccount();
        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        signIn(login, "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        signedIn.server.requireCaptcha("erin");
        signIn(login, "erin");
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.d0) != null);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.d0)).setText("0000");
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> "wrong captcha".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void withAnAccountTheMainScreenListsTheTimelineRefreshesAndShowsTheGroupPicked() throws Exception {
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("alice", "dave");
        long fromBob = signedIn.server.post("bob", "bob's");
        long fromDave = signedIn.server.post("dave", "dave's");
        signedIn.component().chatRepository().updateGroupLists(signedIn.server.createUser("bob"),
                Collections.<Long>emptyList(), Arrays.asList("close"), Collections.<Long>emptyList()).blockingFirst();

        HomeActivity home = (HomeActivity) launch();
        SignedIn.await(() -> feed(home) != null && size(feed(home)) == 2);
        assertEquals(Arrays.asList(fromDave, fromBob), Arrays.asList(statusAt(feed(home), 0), statusAt(feed(home), 1)));

        long since = signedIn.server.post("dave", "later");
        ((HomeFeedFragment) home.getPagerAdapter().getItem(0)).onRefresh();
        SignedIn.await(() -> size(feed(home)) == 4);
        assertEquals(since, statusAt(feed(home), 0));

        RecyclerView drawer = home.findViewById(R.id.jf);
        SignedIn.await(() -> drawer.getAdapter().getItemCount() == 3);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 400, 2000);
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("close", home.getTitle().toString());
        SignedIn.await(() -> size(feed(home)) == 1);
        assertEquals(fromBob, statusAt(feed(home), 0));
    }

    @Test
    public void theMePageShowsTheCountsOfTheSignedInUser() throws Exception {
        signedIn.server.post("alice", "mine");
        signedIn.server.follow("alice", "bob");
        signedIn.server.follow("bob", "alice");
        signedIn.server.follow("carol", "alice");

        HomeActivity home = (HomeActivity) launch();
        home.onTabSelected(3);
        MeFragment me = (MeFragment) home.getPagerAdapter().getItem(3);
        SignedIn.await(() -> me.getView() != null && "2".equals(text(me, R.id.o6)));
        assertEquals("alice", text(me, R.id.oh));
        assertEquals("1", text(me, R.id.p0));
        assertEquals("1", text(me, R.id.o8));
    }

    private static String text(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anExpiredSessionReturnsToLoginAndAnExpiredAccountTooFromTheLauncher() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        signedIn.server.expireSessions("alice");
        home.onTabSelected(1);
        ((TimelineFragment) home.getPagerAdapter().getItem(1)).setUserVisibleHint(true);
        SignedIn.await(() -> shadowOf(signedIn.app).peekNextStartedActivity() != null);
        Intent login = shadowOf(signedIn.app).getNextStartedActivity();
        assertEquals(EMoreLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("alice", login.getStringExtra("mUsername"));

        AccountManager.getInstance().getCurrentAccount().token.expires_in = 0L;
        Activity again = launch();
        assertTrue(again instanceof EMoreLoginActivity);
        assertEquals("alice", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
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
        AccountManager.getInstance().setCurrentAccount(alice);

        DefaultFragmentActivity page = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "账号", ThemeFragment.class)).setup().get();
        View list = page.getSupportFragmentManager().getFragments().get(0).getView();
        SignedIn.await(() -> ((XRecyclerView) list).getAdapter().getItemCount() == 2);
        assertEquals("当前", ((TextView) ListPages.item(list, 0).itemView.findViewById(R.id.gc)).getText().toString());
        ListPages.tap(list, 1);

        assertEquals(bob.getUid(), AccountManager.getInstance().getCurrentUid());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedQrCodeOfAWebPageIsConfirmedAsTheSignedInUser() throws Exception {
        signedIn.app.switchAccount(AccountManager.getInstance().getCurrentAccount());
        SharedPreferences prefs = new SharedPrefsManager(signedIn.app).getDefaultPrefs();
        SignedIn.await(() -> prefs.getString("cookie_obj", null) != null);
        String code = signedIn.server.qrLogin();

        LinkRouter.route(signedIn.app, code);
        ScanLoginActivity scan = (ScanLoginActivity) open(shadowOf(signedIn.app).getNextStartedActivity());
        View confirm = scan.findViewById(R.id.av);
        SignedIn.await(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        SignedIn.await(scan::isFinishing);
        assertEquals("alice", signedIn.server.qrConfirmedBy(code));
    }
}
