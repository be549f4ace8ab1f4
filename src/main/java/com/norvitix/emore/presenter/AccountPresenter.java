/*
 * Builds the data for the account list screen. loadAccounts reads every account from
 * AccountManager and pairs each one with the User row stored in that account's own database. The
 * work runs on the IO scheduler, and the list reaches the AccountListView on the main scheduler.
 * pause and destroy do nothing.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.AccountInfo;
import com.norvitix.emore.database.DBManager;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.ui.view.AccountListView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends BasePresenter implements AccountActions {

    private AccountListView view;
    private Context context;

    public AccountPresenter(Context context, AccountListView view) {
        this.view = view;
        this.context = context;
    }

    public void loadAccounts() {
        // The supplier runs inside the IO-composed stream, so the per-account database opens below
        // happen on that scheduler. The view sees the result only after the MainScheduler
        // transform.
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<List<AccountInfo>>() {
            @Override
            public List<AccountInfo> get() throws Exception {
                return queryAccounts();
            }

            // Opens each account's own database to read its stored user
            public List<AccountInfo> queryAccounts() throws Exception {
                List<Account> accountList =  AccountManager.getInstance().getAllAccounts();
                List<AccountInfo> accounts = new ArrayList<>();
                for (Account account : accountList) {
                    AccountInfo accountInfo = new AccountInfo();
                    // A new session is opened for each uid, and the User is loaded by that same
                    // uid. An account with no stored user yields an AccountInfo whose user is
                    // null.
                    DaoSession daoSession = DBManager.newDaoSession(context, account.getUid(), false);
                    User user = daoSession.getUserDao().load(account.getUid());
                    accountInfo.account = account;
                    accountInfo.user = user;

                    // Closing right after the single read keeps the loop from leaving one open
                    // database per account.
                    daoSession.getDatabase().close();
                    accounts.add(accountInfo);
                }
                return accounts;
            }
        }).compose(IoScheduler.<List<AccountInfo>>get()).compose(MainScheduler.<List<AccountInfo>>get())
        .subscribeWith(new SubscriberAdapter<List<AccountInfo>>() {
            public void onAccountsLoaded(List<AccountInfo> accounts) {
                // Both branches end in showList, and a null list is passed on as null rather than
                // replaced by an empty one.
                if (accounts != null) {
                    view.showList(accounts);
                } else {
                    view.showList(null);
                }
            }

            @Override
            public void onNext(List<AccountInfo> o) {
                onAccountsLoaded(o);
            }
        }));
    }

    public void pause() {

    }

    public void destroy() {

    }
}
