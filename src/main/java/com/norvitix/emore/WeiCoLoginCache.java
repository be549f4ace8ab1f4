package com.norvitix.emore;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The api.weibo.cn session (gsid) of each account, signed in with the account's stored name and
 * password the first time it is needed and again after it has been marked stale.
 */
public class WeiCoLoginCache {

    private static final WeiCoLoginCache instance = new WeiCoLoginCache();

    private final Map<Long, WeiCoLoginResponse> responses = new HashMap<>();

    public static WeiCoLoginCache getInstance() {
        return instance;
    }

    /**
     * Null when no stored account has this uid.
     */
    public synchronized WeiCoLoginResponse getLoginResponse(EMApplication application, long uid) throws IOException {
        WeiCoLoginResponse response = responses.get(uid);
        if (response == null) {
            Account account = findAccount(uid);
            if (account == null) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            params.put("u", account.username);
            params.put("p", account.password);
            response = application.getAppComponent().loginApi().loginCall(params);
            responses.put(uid, response);
        }
        return response;
    }

    /**
     * The server no longer takes the session of uid; the next request signs in again.
     */
    public synchronized void markStale(long uid) {
        responses.remove(uid);
    }

    private static Account findAccount(long uid) {
        List<Account> accounts = AccountManager.getInstance().getAllAccounts();
        if (accounts != null) {
            for (Account account : accounts) {
                if (account.getUid() == uid) {
                    return account;
                }
            }
        }
        return null;
    }
}
