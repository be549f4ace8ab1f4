/*
 * Login screen contract. It covers login errors for an account, plain captcha display, captcha
 * login and retry carrying the token and credentials, token login with captcha text and id, plain
 * messages and finishing.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;

public interface LoginView extends BaseView{

    void showLoginError(Account account);

    void showCaptcha(Cpt cpt);

    void showCaptchaLogin(Cpt cpt, Token token, String name, String pass);

    void loginWithToken(String name, String pass, String usePkg, Token token,
                        String capt, String cptId);

    void showCaptchaRetry(Cpt cpt, Token token, String name, String pass);

    void showMessage(String message);

    void finishLogin();
}
