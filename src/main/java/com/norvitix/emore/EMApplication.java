package com.norvitix.emore;

import android.app.Application;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.AppModule;
import com.norvitix.emore.di.DaggerAppComponent;
import com.norvitix.emore.di.DaoModule;
import com.norvitix.emore.di.NetworkModule;
import com.norvitix.emore.helper.RichTextHelper;
import com.norvitix.emore.helper.ThemeManager;
import com.norvitix.lib.util.ActivityStack;
import com.norvitix.lib.util.BackgroundMonitor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app: loads the accounts and applies the theme to every screen from the start, and owns the
 * object graph of the current account.
 */
public class EMApplication extends Application {

    /**
     * The app's id at WeChat, which the tree does not hold.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI wxApi;

    private AppComponent appComponent;

    /**
     * The account appComponent was built for, null for none.
     */
    private Account componentAccount;

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(BackgroundMonitor.getInstance());
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ThemeManager.getInstance().init(this);
        // Links, mentions and topics in posts take the theme's colour, and a lighter shade of it
        // while pressed.
        int linkColor = ThemeUtils.getColorById(this, R.color.gb);
        RichTextHelper.getInstance().init(this, linkColor, linkColor & 0x00FFFFFF | 0x33000000);
        // Unread messages are polled for the signed-in account from the start.
        MessageJobManager messageJobManager = MessageJobManager.getInstance(this);
        messageJobManager.init();
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            messageJobManager.applyAccount(account);
        }
    }

    /**
     * The graph of the current account: its database and its sessions with the service. It is
     * built again once another account has become the current one (after a sign-in or a switch).
     */
    public synchronized AppComponent getAppComponent() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (appComponent == null || account != componentAccount) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .daoModule(new DaoModule(AccountManager.getInstance().getCurrentUid()))
                    .networkModule(new NetworkModule(this, account))
                    .build();
            componentAccount = account;
        }
        return appComponent;
    }

    /**
     * The server has refused the session of the current account: its api.weibo.cn session is
     * dropped, so the next request signs in again with the stored name and password.
     */
    public void logoutOnTokenExpired() {
        WeiCoLoginCache.getInstance().markStale(AccountManager.getInstance().getCurrentUid());
    }

    /**
     * The handle on WeChat that shares go through, made on first use.
     */
    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        }
        return wxApi;
    }
}
