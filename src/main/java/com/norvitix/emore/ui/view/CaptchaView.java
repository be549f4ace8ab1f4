/*
 * View contract that displays a captcha described by a Cpt response.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.Cpt;

public interface CaptchaView extends BaseView {

    void showCaptcha(Cpt cpt);
}
