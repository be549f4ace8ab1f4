/*
 * Process-wide cache of the current Account, backed by AccountDao. init must run before the other
 * methods, because it creates the dao and loads the row marked current.
 */
package com.norvitix.emore.account;

import android.content.Context;

import java.util.List;

public class AccountManager {

    private Account currentAccount;

    private AccountDao dao;

    private static AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        dao = new AccountDao(context);

        Account account = dao.getCurrentAccount();
        currentAccount = account;
    }

    /**
     * The cached account is dropped only when its uid matches; the row is then deleted.
     */
    public void removeAccount(Account account) {
        if (currentAccount != null && account !=null) {
            if (currentAccount.uid == account.uid) {
                currentAccount = null;
            }
        }

        dao.deleteAccount(account);
    }


    public Account getCurrentAccount() {
        return currentAccount;
    }

    /**
     * The cache is updated first. The dao then demotes the previous current row and marks this
     * account as current.
     */
    public void setCurrentAccount(Account account) {
        this.currentAccount = account;
        dao.switchAccount(account);
    }

    public List<Account> getAllAccounts() {
        return dao.getAllAccounts();
    }

    /**
     * Returns -1 when there is no current account.
     */
    public long getCurrentUid() {
        Account account = getCurrentAccount();
        return account != null ? account.getUid() : -1;
    }
}
