/*
 * Keeps the captcha screen's view and builds a new captcha presenter bound to that view on each
 * call, using the context, login API and draft store passed in by CptPresenterFactory.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.presenter.CptPresenter;
import com.norvitix.emore.ui.view.CaptchaView;

/**
 * The captcha presenter of the captcha screen.
 */
public class CptCodeVerifyModule {

    private final CaptchaView view;

    public CptCodeVerifyModule(CaptchaView view) {
        this.view = view;
    }

    CptPresenter providePresenter(Context context, LoginApi loginApi, DraftDataSource draftStore) {
        return new CptPresenter(context, loginApi, draftStore, view);
    }
}
