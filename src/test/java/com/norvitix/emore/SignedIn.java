package com.norvitix.emore;

import android.os.Looper;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.util.LocationHelper;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.stubserver.StubServer;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stub server that the app's base-address setting points at, with "alice" signed in as the
 * app's account.
 */
public class SignedIn extends ExternalResource {

    /** The app's IO work under way: each request, with its reply until it is handed on. */
    private static final AtomicInteger busy = new AtomicInteger();
    private static final Scheduler IO = Schedulers.from(new Executor() {
        private final Executor threads = Executors.newCachedThreadPool(run -> {
            Thread thread = new Thread(run, "app-io");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void execute(Runnable work) {
            busy.incrementAndGet();
            threads.execute(() -> {
                try {
                    work.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        }
    });

    public StubServer server;
    public EMApplication app;
    public long me;

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> IO);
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
        // No request of this test lands in the next one, nor its reply, toast or click on the main
        // thread there.
        try {
            settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /** Waits until every request under way has its reply handed on to the main thread. */
    public static void settle() throws Exception {
        await(() -> {
            if (busy.get() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return busy.get() == 0;
        });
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
