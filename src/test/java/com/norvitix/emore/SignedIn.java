package com.norvitix.emore;

import android.os.Looper;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.util.LocationHelper;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stub server that the app's base-address setting points at, with "alice" signed in as the
 * app's account.
 */
public class SignedIn extends ExternalResource {

    public StubServer server;
    public EMApplication app;
    public long me;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        System.setProperty(OkHttpClientProvider.SERVER_PROPERTY, server.baseUrl());
        app = (EMApplication) RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.username = "alice";
        account.password = "secret";
        account.uid = me = server.createUser("alice");
        account.token = account.sinaToken = new Token();
        account.token.access_token = server.login("alice");
        account.token.expires_in = 3600L;
        AccountManager.getInstance().setCurrentAccount(account);
        WeiCoLoginCache.getInstance().markStale(me);
        // The location helper and the message job manager are one a process, made with the
        // application of their first user; each test has an application of its own.
        for (Class<?> single : new Class<?>[]{LocationHelper.class, MessageJobManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Override
    protected void after() {
        // The setting stays on the stopped server: what the app still sends goes nowhere but here.
        server.stop();
    }

    public AppComponent component() {
        return app.getAppComponent();
    }

    /**
     * Runs the main thread's work until done holds, as background work reports back to it.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** A PNG picture of that size. */
    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
