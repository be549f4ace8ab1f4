/*
 * Checks that the application's component hands out a keymap store that reads back what it writes
 * and a login API that gets a session id from the stub server. It also checks that making another
 * account current yields a component whose store does not see the first account's row.
 */
package com.norvitix.emore;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.Keymap;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EMApplicationTest {

    @Test
    public void theAppStartsAndItsComponentHandsOutWorkingDataSourcesAndApis() throws Exception {
        EMApplication app = (EMApplication) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();

        // The row is written and read through the same component, so the read goes to the same
        // account database.
        component.keymapRepository().insert(new Keymap("key", "value"));
        assertEquals("value", component.keymapRepository().load("key").getValue());

        StubServer server = StubServer.start();
        // The property is set before loginApi() sends its request, so the login form goes to the
        // stub server and not to a real address.
        System.setProperty(OkHttpClientProvider.SERVER_PROPERTY, server.baseUrl());
        Map<String, String> form = new HashMap<>();
        form.put("u", "carol");
        form.put("p", "secret");
        // The test takes a non-empty gsid in the first emitted reply as proof that the login went
        // through.
        assertFalse(component.loginApi().login(form).blockingFirst().gsid.isEmpty());
        server.stop();

        // Another current account gets a graph of its own, on a database of its own.
        Account account = new Account();
        account.uid = 7;
        AccountManager.getInstance().setCurrentAccount(account);
        // getAppComponent() is called again here instead of reusing the earlier component, so the
        // lookup runs in the graph built for uid 7; null means the row stored under the first
        // account is not visible there.
        assertNull(app.getAppComponent().keymapRepository().load("key"));
    }
}
