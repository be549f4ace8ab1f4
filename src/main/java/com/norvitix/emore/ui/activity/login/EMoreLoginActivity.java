/*
 * Shows the extra verification steps of login and reacts to the login presenter's results. The
 * presenter is injected with the username and password given to inject, and calls back into the
 * LoginView methods here. Each of showCaptchaLogin, loginWithToken and showCaptchaRetry opens a
 * dialog that cannot be cancelled, checks that the typed code is not empty, and passes it to
 * presenter.login with a different set of arguments. The captcha image view is kept in a field, so
 * a captcha refreshed through showCaptcha replaces the one the open dialog submits. showLoginError
 * ends the flow by opening the home screen in a fresh task.
 */
package com.norvitix.emore.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.R;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.LoginComponent;
import com.norvitix.emore.di.provider.LoginModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.LoginPresenter;
import com.norvitix.emore.ui.view.LoginView;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.AppUtils;

public class EMoreLoginActivity extends BaseLoginActivity<LoginPresenter> implements LoginView {

    /**
     * Stores the credentials under the keys "mUsername" and "pwd"; any code that reads them back
     * must use the same keys.
     */
    public static Intent createIntent(Context context, String username, String pwd) {
        Intent i = new Intent(context, EMoreLoginActivity.class);
        i.putExtra("mUsername", username);
        i.putExtra("pwd", pwd);
        return i;
    }

    /**
     * Stays null until showCaptchaLogin inflates its dialog; its tag holds the Cpt whose cpt value
     * is submitted with the typed code.
     */
    private ImageView captchaImage;

    /**
     * Builds the login component from a module holding the credentials and this activity as the
     * view, then injects its members, the presenter among them, into this activity.
     */
    @Override
    protected void inject(AppComponent appComponent, String username, String pwd) {
        LoginComponent.builder().loginModule(new LoginModule(username, pwd, this))
                .appComponent(appComponent).build().inject(this);
    }

    /**
     * Swaps in a new captcha, for example after the refresh button in the captcha dialog is
     * tapped. If no captcha dialog has been built yet, the field is null and the call does
     * nothing. Setting the tag as well as the picture keeps the submitted captcha id matched to
     * the image shown.
     */
    @Override
    public void showCaptcha(Cpt cpt) {
        if (captchaImage != null) {
            captchaImage.setTag(cpt);
            ImageLoader.with(EMoreLoginActivity.this)
                    .load(cpt.pic)
                    .centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(captchaImage);
        }
    }

    /**
     * Flushes tracked events and opens the home activity; NEW_TASK with CLEAR_TASK starts it in a
     * fresh task with the earlier activities removed, and finish() closes this one too.
     */
    @Override
    public void showLoginError(Account account) {
        EventTracker.flushEvents(this);
        Intent intent = new Intent(this, AppUtils.getHomeActivityClass(this));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Inflates the dialog content against the decor view without attaching it, so its layout
     * parameters resolve while the dialog owns the view.
     */
    @Override
    public void showCaptchaLogin(final Cpt cpt, final Token token, final String username, final String password) {
         View contentView = getLayoutInflater().inflate(R.layout.bc
                , (ViewGroup) getWindow().getDecorView(), false);
        captchaImage = contentView.findViewById(R.id.fx);
        final EditText captchaInput = contentView.findViewById(R.id.d0);
        contentView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshCaptcha();
            }
        });
        ImageLoader.with(EMoreLoginActivity.this)
                .load(cpt.pic)
                .centerCrop()
                .placeholder(R.drawable.ho)
                .into(captchaImage);
        captchaImage.setTag(cpt);
        Dialog dialog = DialogUtils.showCustomDialog(this, contentView, "请输入验证码", getString(R.string.fo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = captchaInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    showMessage("请输入验证码");
                } else {
                    // Reads the tag instead of the captured cpt, so a captcha replaced by
                    // showCaptcha is the one submitted. The captcha id goes in the fourth argument
                    // and the trimmed code in the fifth, while the last four stay null.
                    Cpt cpt = (Cpt) captchaImage.getTag();
                    if (cpt != null) {
                        presenter.login(token, username, password, cpt.cpt, input.trim(), null, null, null, null);
                    }
                }
            }
        }, getString(R.string.ak) , null);
        // Neither the back key nor a touch outside closes the dialog, so it only goes away through
        // its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks for an SMS code for the given mobile number; the button inside the dialog requests
     * another code with the same mobile, password and area.
     */
    @Override
    public void loginWithToken(final String mobile, final String pwd, final String area, final Token token,
                               final String pageId, final String sessionID) {
        View contentView = getLayoutInflater().inflate(R.layout.bd
                , (ViewGroup) getWindow().getDecorView(), false);
        final EditText captchaInput = contentView.findViewById(R.id.d4);

        TextView mobileText = contentView.findViewById(R.id.oj);
        mobileText.setText("电话号码：" + mobile);
        contentView.findViewById(R.id.au).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendSmsCode(mobile, pwd, area);
            }
        });
        Dialog dialog = DialogUtils.showCustomDialog(this, contentView, "请输入验证码", getString(R.string.fo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = captchaInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    showMessage("请输入验证码");
                } else {
                    // Here the page id and session id fill the second and third argument slots and
                    // the captcha slots are null. Mobile, password, area and the trimmed SMS code
                    // take the last four.
                    presenter.login(token, pageId, sessionID, null, null, mobile, pwd, area, input.trim());
                }
            }
        }, getString(R.string.ak), null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks for a dynamic code in a dialog that shows no image; the cpt captured at call time, not
     * the image tag, supplies the id sent with the code.
     */
    @Override
    public void showCaptchaRetry(final Cpt cpt, final Token token ,final String username, final String password) {
        View contentView = getLayoutInflater().inflate(R.layout.bf, (ViewGroup) getWindow().getDecorView(), false);
        final EditText captchaInput = contentView.findViewById(R.id.pc);
        Dialog dialog = DialogUtils.showCustomDialog(this, contentView, "请输出微盾动态码", getString(R.string.fo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = captchaInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    showMessage("请输出微盾动态码");
                } else {
                    // With a null cpt, no login request is sent.
                    if (cpt != null) {
                        presenter.login(token, username, password, cpt.cpt, input.trim(),null, null, null, null);
                    }
                }
            }
        }, getString(R.string.ak), null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Records that the user gave up on logging in before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        EventTracker.trackGiveUpLogin(this);
        super.onBackPressed();
    }

    /**
     * The title is set only after the base class has run its own creation steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ev));
    }
}
