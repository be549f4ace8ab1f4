/*
 * Follows one pass from the launcher to the main screen. start() builds the splash activity, and
 * then each activity it starts goes through show(). show() rebuilds that activity from its intent,
 * lets main-thread work run through idle(), and prints its texts through print() and texts(). The
 * stub server address must be set before the splash activity is built. The server is stopped in
 * the finally block even when a step fails.
 */
package com.norvitix.emore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.ui.activity.HomeActivity;
import com.norvitix.emore.ui.activity.SplashActivity;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.nav.BottomNavItemView;
import com.norvitix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README, "Start"): the stub server on this machine, then the app from its
 * launcher under Robolectric, signing in with the name and password given (emore.user,
 * emore.password), through every tab of the main screen. Each screen passed is printed with the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(OkHttpClientProvider.SERVER_PROPERTY, server.baseUrl());
        try {
            // setup() takes the activity through its creation steps. The splash screen is expected
            // to start the login screen, and getNextStartedActivity() takes that intent off the
            // queue.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity login = show(shadowOf(splash).getNextStartedActivity());
            ((EditText) login.findViewById(R.id.login_name)).setText(System.getProperty("emore.user", "emore"));
            ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("emore.password", "emore"));
            // The click sends the login request off the main thread, so the next activity does not
            // start right away.
            login.findViewById(R.id.login_button).performClick();
            // The condition uses peek, which leaves the intent in place, so
            // getNextStartedActivity() on the next line still receives it.
            SignedIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
            HomeActivity home = (HomeActivity) show(shadowOf(login).getNextStartedActivity());
            // Each child of this group is a BottomNavItemView. The child index is also used as the
            // pager adapter's item index at the tab's text dump.
            ViewGroup tabs = home.findViewById(R.id.am);
            for (int tab = 0; tab < tabs.getChildCount(); tab++) {
                tabs.getChildAt(tab).performClick();
                idle();
                System.out.println("== " + home.getClass().getSimpleName() + ", tab "
                        + ((BottomNavItemView) tabs.getChildAt(tab)).getLabelTextView().getText() + ": " + home.getTitle());
                // The fragment's view is dumped instead of the whole window, so only the selected
                // tab's content is printed.
                texts(home.getPagerAdapter().getItem(tab).getView());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        // The activity class is looked up by the name in the intent's component and cast without a
        // check. The activity is rebuilt with the same intent, so it sees the extras it was
        // started with.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        print(activity);
        return activity;
    }

    /**
     * This waits a fixed number of rounds, one hundred of about ten milliseconds each, instead of
     * waiting on a condition. Replies posted from background threads within that time get run on
     * the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        // The home screen's window is not dumped here, because start() prints each tab's content
        // separately.
        if (!(activity instanceof HomeActivity)) {
            texts(activity.getWindow().getDecorView());
        }
    }

    private static void texts(View view) {
        // isShown() is false when this view or any ancestor is hidden, so a hidden group drops its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
