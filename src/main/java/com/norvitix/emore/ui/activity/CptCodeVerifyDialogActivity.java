/*
 * Shows a captcha dialog before a publish when the intent carries a Cpt, and publishes straight
 * away when it does not. The refresh control asks the presenter for a new captcha, which comes
 * back through showCaptcha and replaces both the image and the Cpt stored in its tag. Confirming
 * with a code copies that code into the tagged Cpt, attaches it to the PublishBean and starts
 * EMService; an empty code or the cancel button hands the bean to presenter.publish instead. Every
 * path finishes the activity, and setupComponent injects the presenter.
 */
package com.norvitix.emore.ui.activity;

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

import com.norvitix.emore.R;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.CptCodeVerifyComponent;
import com.norvitix.emore.di.provider.CptCodeVerifyModule;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.presenter.CptPresenter;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.view.CaptchaView;
import com.norvitix.emore.util.DialogUtils;

public class CptCodeVerifyDialogActivity extends BaseMvpActivity<CptPresenter> implements CaptchaView {

    /**
     * Stays null when no captcha was passed, which is why showCaptcha checks it.
     */
    private ImageView captchaImage;

    public static Intent newIntent(Context context, Cpt cpt, PublishBean obj) {
        return new Intent(context, CptCodeVerifyDialogActivity.class)
                .putExtra("obj", obj)
                .putExtra("cpt", cpt);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void showCaptcha(Cpt cpt) {
        if (captchaImage != null) {
            // The tag always holds the Cpt for the image on screen, so confirming sends the code
            // with the latest captcha.
            captchaImage.setTag(cpt);
            ImageLoader.with(CptCodeVerifyDialogActivity.this)
                    .loadDrawable(cpt.pic)
                    .centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(captchaImage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Cpt cpt = (Cpt) getIntent().getSerializableExtra("cpt");
        // Both extras may be missing; the bean is checked only on the path without a captcha.
        final PublishBean publishBean = (PublishBean) getIntent().getSerializableExtra("obj");
        if (cpt != null) {
            View view = getLayoutInflater().inflate(R.layout.bc,
                    (ViewGroup) getWindow().getDecorView(), false);
            captchaImage = (ImageView) view.findViewById(R.id.fx);
            final EditText codeInput = (EditText) view.findViewById(R.id.d0);
            view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadCpt();
                }
            });

            ImageLoader.with(CptCodeVerifyDialogActivity.this)
                    .loadDrawable(cpt.pic)
                    .centerCrop()
                    .placeholder(R.drawable.ho)
                    .into(captchaImage);
            captchaImage.setTag(cpt);
            Dialog dialog = DialogUtils.showCustomDialog(CptCodeVerifyDialogActivity.this, view,
                    "请输入验证码", getString(R.string.fo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String code = codeInput.getText().toString().trim();
                            // An empty code shows an error and still hands the bean to
                            // presenter.publish, after which the dialog closes.
                            if (TextUtils.isEmpty(code)) {
                                showError("未输入验证码");
                                presenter.publish(publishBean);
                            } else {
                                Cpt cpt = (Cpt) captchaImage.getTag();
                                // With no Cpt in the tag nothing is sent, yet the dialog still
                                // closes and the activity finishes.
                                if (cpt != null) {
                                    cpt.code = code;
                                    publishBean.setCpt(cpt);
                                    EMService.start(CptCodeVerifyDialogActivity.this, publishBean.getKey(), publishBean);
                                }
                            }

                            dialog.dismiss();
                            finish();
                        }
                    }, getString(R.string.ak), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.publish(publishBean);

                            dialog.dismiss();
                            finish();
                        }
                    });
            // The dialog cannot be cancelled by back or by an outside touch, so only its two
            // buttons end it, and both finish the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Without a captcha the bean, when present, goes straight to the presenter.
            if (publishBean != null) {
                presenter.publish(publishBean);
            }
            finish();
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the dependency component with a module holding this activity as the view and the
        // app component, then injects this activity, which supplies the presenter.
        CptCodeVerifyComponent.builder()
                .cptCodeVerifyModule(new CptCodeVerifyModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }
}
