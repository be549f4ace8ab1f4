package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.presenter.QrLoginPresenter;
import com.norvitix.emore.ui.view.LoadView;

/**
 * The presenter of a QR login, for the address the scanned code holds.
 */
public class ScanLoginModule {

    private final String url;
    private final LoadView view;

    public ScanLoginModule(String url, LoadView view) {
        this.url = url;
        this.view = view;
    }

    public QrLoginPresenter providePresenter(Context context, LoginApi loginApi) {
        return new QrLoginPresenter(context, url, loginApi, view);
    }
}
