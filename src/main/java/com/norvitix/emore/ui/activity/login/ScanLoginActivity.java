/*
 * Confirms a login requested through a scanned QR code. setupComponent reads the URL that
 * createIntent put in the intent and hands it, with this activity as the view, to the module
 * behind the injected QR login presenter. onCreate then starts the presenter. The presenter drives
 * the screen through the load callbacks, which show the login button or close the screen, and a
 * tap on the button asks it to check the login.
 */
package com.norvitix.emore.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ScanLoginComponent;
import com.norvitix.emore.di.provider.ScanLoginModule;
import com.norvitix.emore.presenter.QrLoginPresenter;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.view.LoadView;

public class ScanLoginActivity extends ToolbarActivity<QrLoginPresenter> implements LoadView {

    @BindView(R.id.av)
    Button btnLogin;

    public static Intent createIntent(Context context, String data) {
        return new Intent(context, ScanLoginActivity.class)
                .putExtra("url", data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is bound before presenter.start, so btnLogin is already set if the presenter
        // reports a loading start straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        ButterKnife.bind(this);

        setTitle("二维码登录");

        presenter.start();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String url = getIntent().getStringExtra("url");

        ScanLoginComponent.builder()
                .appComponent(appComponent)
                .module(new ScanLoginModule(url, this))
                .build().inject(this);
    }

    @OnClick(R.id.av)
    public void onViewClicked() {
        presenter.checkLogin();
    }

    @Override
    public void showLoadingStart() {
        btnLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingEnd() {
        finish();
    }
}
