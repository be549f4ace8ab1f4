package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.api.ApiErrorCodes;
import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.ui.view.LoginView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Signs in with a name and password. The service may ask for a further step first: a captcha
 * (the reply's annotations), a code sent by SMS or the dynamic code of a security token; the view
 * asks the user for it and login is called again with it. A signed-in account gets its open-API
 * token for the session, is stored and becomes the current account.
 */
public class LoginPresenter extends BasePresenter {

    /**
     * The app's open-API key, which the tree does not hold (NetworkModule sends the same
     * placeholder as source), with its secret and redirect address.
     */
    private static final String APP_KEY = "YOUR_OPEN_API_APP_KEY";
    private static final String APP_SECRET = "YOUR_OPEN_API_APP_SECRET";
    private static final String REDIRECT_URI = "YOUR_OPEN_API_REDIRECT_URI";

    private final Context context;
    private final String username;
    private final String password;
    private final LoginApi loginApi;
    private final LoginView view;

    public LoginPresenter(Context context, String username, String password, LoginApi loginApi, LoginView view) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.loginApi = loginApi;
        this.view = view;
    }

    /**
     * Opened for a stored account whose session has expired, the login signs in again at once.
     */
    @Override
    public void start() {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            login(null, username, password, null, null, null, null, null, null);
        }
    }

    /**
     * Signs in name with pass, with the captcha cptId answered by cptCode when the service asked
     * for one. With smsCode, the SMS step of a sign-in is answered instead: name then carries the
     * name signing in and pass the verification (retcode), mobile, mobilePass and area the phone
     * the code went to.
     */
    public void login(final Token token, final String name, final String pass, String cptId, String cptCode,
                      final String mobile, final String mobilePass, final String area, String smsCode) {
        if (smsCode != null) {
            verifySms(token, name, pass, mobile, mobilePass, area, smsCode);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            view.showMessage("请输入用户名和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("u", name);
        params.put("p", pass);
        if (cptId != null) {
            params.put("cpt", cptId);
            params.put("cptcode", cptCode);
        }
        final boolean captchaAnswered = cptId != null;
        view.setLoading(true);
        addDisposable(loginApi.login(params)
                .compose(IoScheduler.<WeiCoLoginResponse>get())
                .compose(MainScheduler.<WeiCoLoginResponse>get())
                .subscribeWith(new SubscriberAdapter<WeiCoLoginResponse>() {
                    @Override
                    public void onNext(WeiCoLoginResponse response) {
                        signedIn(response, name, pass);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.finishLogin();
                        if (e instanceof ApiException) {
                            refused(((ApiException) e).response, token, name, pass, captchaAnswered);
                        } else {
                            view.showMessage(errorText(e));
                        }
                    }
                }));
    }

    /**
     * The service refused the sign-in, or asks for a further step: a captcha (the reply's
     * annotations), a code sent by SMS to the phone the name is (the verification is the
     * annotations' cpt) or the dynamic code of a security token.
     */
    private void refused(WeiboResponse response, Token token, String name, String pass, boolean captchaAnswered) {
        if (response.annotations != null && (response.errno == -1005 || response.errno == 20031)) {
            if (captchaAnswered) {
                view.showMessage(ErrorMessages.getMessage(response));
            }
            view.showCaptchaLogin(response.annotations, token, name, pass);
        } else if (response.errno == ApiErrorCodes.ERROR_CODE_5011031181) {
            view.loginWithToken(name, pass, "", token, name, response.annotations != null ? response.annotations.cpt : null);
        } else if (response.errno == ApiErrorCodes.ERROR_CODE_5011031072) {
            view.showCaptchaRetry(response.annotations, token, name, pass);
        } else {
            view.showMessage(ErrorMessages.getMessage(response));
        }
    }

    /**
     * The session is open: its open-API token follows, then the account is stored as the current
     * one.
     */
    private void signedIn(final WeiCoLoginResponse response, final String name, final String pass) {
        final Token token = new Token();
        token.access_token = response.gsid;
        token.expires_in = response.expires_in;
        token.uid = response.uid;
        addDisposable(loginApi.getAccessToken(APP_KEY, APP_SECRET, response.gsid, REDIRECT_URI)
                .compose(IoScheduler.<Token>get())
                .compose(MainScheduler.<Token>get())
                .subscribeWith(new SubscriberAdapter<Token>() {
                    @Override
                    public void onNext(Token sinaToken) {
                        Account account = new Account();
                        account.uid = response.uid;
                        account.username = name;
                        account.password = pass;
                        account.token = token;
                        account.sinaToken = sinaToken;
                        ((EMApplication) context.getApplicationContext()).switchAccount(account);
                        view.finishLogin();
                        view.showLoginError(account);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.finishLogin();
                        view.showMessage(errorText(e));
                    }
                }));
    }

    private void verifySms(final Token token, final String name, String retcode, String mobile,
                           final String mobilePass, String area, String smsCode) {
        addDisposable(loginApi.loginSmsVerify(token != null ? token.access_token : null, smsCode, mobile, retcode)
                .compose(IoScheduler.<WeiboResponse>get())
                .compose(MainScheduler.<WeiboResponse>get())
                .subscribeWith(new SubscriberAdapter<WeiboResponse>() {
                    @Override
                    public void onNext(WeiboResponse response) {
                        login(token, name, mobilePass, null, null, null, null, null, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(errorText(e));
                    }
                }));
    }

    /**
     * Sends the SMS code again, by signing in with the phone.
     */
    public void sendSmsCode(String mobile, String pass, String area) {
        Map<String, String> params = new HashMap<>();
        params.put("u", mobile);
        params.put("p", pass);
        params.put("area", area);
        addDisposable(loginApi.login(params)
                .compose(IoScheduler.<WeiCoLoginResponse>get())
                .compose(MainScheduler.<WeiCoLoginResponse>get())
                .subscribeWith(new SubscriberAdapter<WeiCoLoginResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(errorText(e));
                    }
                }));
    }

    /**
     * Another captcha, for the one shown.
     */
    public void refreshCaptcha() {
        addDisposable(loginApi.getCaptcha()
                .compose(IoScheduler.<Cpt>get())
                .compose(MainScheduler.<Cpt>get())
                .subscribeWith(new SubscriberAdapter<Cpt>() {
                    @Override
                    public void onNext(Cpt cpt) {
                        view.showCaptcha(cpt);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(errorText(e));
                    }
                }));
    }

    /**
     * The service's message for a refused request, else a general one.
     */
    private static String errorText(Throwable e) {
        if (e instanceof ApiException) {
            return ErrorMessages.getMessage(((ApiException) e).response);
        }
        if (e instanceof HttpException) {
            try {
                WeiboResponse response = GsonUtils.fromJson(((HttpException) e).response().errorBody().string(),
                        WeiboResponse.class);
                if (response != null && !response.isSuccessful()) {
                    return ErrorMessages.getMessage(response);
                }
            } catch (Exception ignored) {
                // falls through to the general message
            }
        }
        return "登录失败";
    }
}
