package com.norvitix.emore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.fragment.HomeFeedFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path from the launcher: login, the main screen with its home timeline and Me page,
 * accounts, against the stub server holding the users and posts the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /** Starts the launcher and returns the screen it opens, started. */
    private Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void signInFromLauncherOpensTheMainScreenWithTheHomeTimeline() throws Exception {
        AccountManager.getInstance().removeAccount(AccountManager.getInstance().getCurrentAccount());
        signedIn.server.createUser("bob");
        signedIn.server.follow("carol", "bob");
        long older = signedIn.server.post("bob", "first");
        long newer = signedIn.server.post("bob", "second");

        EMoreLoginActivity login = (EMoreLoginActivity) launch();
        ((EditText) login.findViewById(R.id.login_name)).setText("carol");
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
        SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Account account = AccountManager.getInstance().getCurrentAccount();
        assertEquals("carol", account.username);
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(4, home.getPagerAdapter().getCount());
        HomeFeedFragment feed = (HomeFeedFragment) home.getPagerAdapter().getItem(0);
        SignedIn.await(() -> feed.getView() != null && count(feed) == 2);
        assertEquals(newer, (long) wrap(feed, 0).status.getId());
        assertEquals(older, (long) wrap(feed, 1).status.getId());
    }

    private static int count(HomeFeedFragment feed) {
        return ((com.norvitix.emore.widget.recyclerview.XRecyclerView) feed.getView()).getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    private static StatusWrap wrap(HomeFeedFragment feed, int position) {
        return ((com.norvitix.adapter.BaseRecyclerAdapter<StatusWrap, ?>)
                ((com.norvitix.emore.widget.recyclerview.XRecyclerView) feed.getView()).getAdapter().getWrappedAdapter())
                .getItem(position);
    }
}
