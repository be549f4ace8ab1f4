package com.norvitix.emore.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.view.IntentView;

/**
 * Where the app starts: the login without a current account, the login with the account's name
 * and password when its session has expired, else the main screen. The view gets the screen once,
 * however often the presenter is started.
 */
public class SplashPresenter extends BasePresenter {

    private final Context context;
    private final IntentView view;
    private boolean handled;

    public SplashPresenter(Context context, IntentView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        if (handled) {
            return;
        }
        handled = true;
        Account account = AccountManager.getInstance().getCurrentAccount();
        Intent intent;
        if (account == null) {
            intent = new Intent(context, EMoreLoginActivity.class);
        } else if (account.isTokenExpired()) {
            intent = EMoreLoginActivity.createIntent(context, account.username, account.password);
        } else {
            intent = new Intent(context, AppUtils.getHomeActivityClass(context));
        }
        view.handleIntent(intent);
    }
}
