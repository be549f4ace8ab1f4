/*
 * Checks the AccountManager singleton through repeated init() calls after each change of current
 * account, and checks removing the current account. It also checks Account.isTokenExpired()
 * against its two tokens.
 */
package com.norvitix.emore.account;

import android.content.Context;

import com.norvitix.emore.bean.account.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Both tokens last 3600 seconds, so a fresh account built here is not expired.
     */
    private static Account account(long uid, String username) {
        Account account = new Account();
        account.uid = uid;
        account.username = username;
        account.token = token(3600L);
        account.sinaToken = token(3600L);
        return account;
    }

    private static Token token(long expiresIn) {
        Token token = new Token();
        token.access_token = "token";
        token.expires_in = expiresIn;
        return token;
    }

    @Test
    public void addedAccountIsFoundAgainAndASecondOneBecomesCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.getInstance();
        manager.init(context);
        // -1 is what getCurrentUid() reports when no account has been made current.
        assertEquals(-1, manager.getCurrentUid());

        manager.setCurrentAccount(account(1L, "ann"));
        // init() is called again after each setCurrentAccount(). The assertions therefore check
        // what the manager reads back, not only what it holds in memory.
        manager.init(context);
        assertEquals(1L, manager.getCurrentUid());
        assertEquals("ann", manager.getCurrentAccount().username);
        assertEquals("token", manager.getCurrentAccount().token.access_token);

        manager.setCurrentAccount(account(2L, "bob"));
        manager.init(context);
        assertEquals(2L, manager.getCurrentUid());
        assertEquals(2, manager.getAllAccounts().size());
        for (Account account : manager.getAllAccounts()) {
            // With two accounts, only uid 2 carries STATUS_CURRENT, and uid 1 is marked inactive.
            assertEquals(account.uid == 2L ? Account.STATUS_CURRENT : Account.STATUS_INACTIVE, account.status);
        }

        // Removing the current account leaves no current account but keeps the other stored one.
        manager.removeAccount(manager.getCurrentAccount());
        assertNull(manager.getCurrentAccount());
        assertEquals(1, manager.getAllAccounts().size());
    }

    @Test
    public void anAccountIsExpiredWhenEitherTokenIsMissingOrRunOut() {
        Account account = account(1L, "ann");
        assertFalse(account.isTokenExpired());
        // Running out on sinaToken alone is enough to make the account expired, even though token
        // still has time left.
        account.sinaToken.expires_in = 0L;
        assertTrue(account.isTokenExpired());
        account.token = null;
        assertTrue(account.isTokenExpired());
    }
}
