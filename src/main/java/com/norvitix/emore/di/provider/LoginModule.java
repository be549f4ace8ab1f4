package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.presenter.LoginPresenter;
import com.norvitix.emore.ui.view.LoginView;

/**
 * The login's presenter, for the name and password the login was opened with (null for none).
 */
public class LoginModule {

    private final String username;
    private final String password;
    private final LoginView view;

    public LoginModule(String username, String password, LoginView view) {
        this.username = username;
        this.password = password;
        this.view = view;
    }

    LoginPresenter providePresenter(Context context, LoginApi loginApi) {
        return new LoginPresenter(context, username, password, loginApi, view);
    }
}
