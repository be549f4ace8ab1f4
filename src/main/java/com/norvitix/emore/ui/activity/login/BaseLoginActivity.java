package com.norvitix.emore.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.presenter.LoginPresenter;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.lib.toast.ToastUtils;

/**
 * The login form: a name and a password, filled in from the extras "mUsername" and "pwd" when
 * the login is opened for a stored account; the button signs in through the presenter.
 */
public abstract class BaseLoginActivity<T extends LoginPresenter> extends ToolbarActivity<T> {

    protected EditText nameInput;
    protected EditText passwordInput;

    /**
     * Injects the presenter for the name and password the login was opened with.
     */
    protected abstract void inject(AppComponent appComponent, String username, String pwd);

    @Override
    protected void setupComponent(AppComponent appComponent) {
        inject(appComponent, getIntent().getStringExtra("mUsername"), getIntent().getStringExtra("pwd"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nameInput = findViewById(R.id.login_name);
        passwordInput = findViewById(R.id.login_password);
        nameInput.setText(getIntent().getStringExtra("mUsername"));
        passwordInput.setText(getIntent().getStringExtra("pwd"));
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login(null, nameInput.getText().toString().trim(), passwordInput.getText().toString(),
                        null, null, null, null, null, null);
            }
        });
    }

    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * A sign-in attempt has ended.
     */
    public void finishLogin() {
        setLoading(false);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
