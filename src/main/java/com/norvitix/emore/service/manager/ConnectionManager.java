package com.norvitix.emore.service.manager;

import android.app.Service;
import android.content.Intent;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.component.ServiceComponent2;
import com.norvitix.emore.di.provider.CommentModule2;
import com.norvitix.emore.presenter.PublishPresenter;
import com.norvitix.emore.service.StopServiceCallback;
import com.norvitix.emore.ui.activity.CptCodeVerifyDialogActivity;
import com.norvitix.emore.ui.view.PublishView;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.Logger;

/**
 * Runs the sending of the background service: each bean goes to the publishing presenter, whose
 * progress and results show as short messages, and the service stops once a send ends.
 */
public class ConnectionManager implements PublishView, StopServiceCallback {

    PublishPresenter presenter;

    private final Service service;

    public ConnectionManager(Service service) {
        this.service = service;
        ServiceComponent2.builder()
                .setModule(new CommentModule2(this, this))
                .setComponent(((EMApplication) service.getApplication()).getAppComponent())
                .build()
                .inject(this);
    }

    public void publish(PublishBean bean) {
        presenter.publish(bean);
    }

    @Override
    public void stopService(int stopServiceId) {
        service.stopSelf(stopServiceId);
    }

    @Override
    public void showDraft(PublishBean publishBean) {
    }

    /**
     * The server asks for a captcha before it takes the send: the captcha screen asks for it and
     * sends again with it.
     */
    @Override
    public void showCaptchaPublish(Cpt cpt, PublishBean publishBean) {
        service.startActivity(CptCodeVerifyDialogActivity.newIntent(service, cpt, publishBean)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void showStatus(Status status) {
    }

    @Override
    public void showText(String text) {
        ToastUtils.show(service, text);
    }

    @Override
    public void showPublishError(String message, PublishBean publishBean) {
        ToastUtils.show(service, message);
    }

    @Override
    public void showPublishing(PublishBean publishBean) {
        Logger.d("ConnectionManager", "sending %s", publishBean.getText());
    }

    @Override
    public void showPublishResult(String result, PublishBean publishBean) {
        ToastUtils.show(service, result);
    }

    @Override
    public void showPublished(PublishBean publishBean) {
    }

    @Override
    public void showRetry(String error, PublishBean publishBean) {
        ToastUtils.show(service, error);
    }

    @Override
    public void showDelete(String error, PublishBean publishBean) {
        ToastUtils.show(service, error);
    }
}
