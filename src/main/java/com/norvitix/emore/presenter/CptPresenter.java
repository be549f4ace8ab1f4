/*
 * Fetches a captcha from the login API and hands it to the captcha view; publish goes straight to
 * PublishPresenter.saveDraft with this presenter's context and draft store.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.ui.view.CaptchaView;
import com.norvitix.emore.util.rx.SubscriberAdapter;

/**
 * Loads a captcha for the view. publish does not send; it stores the bean as a draft through
 * PublishPresenter.saveDraft.
 */
public class CptPresenter extends BasePresenter {

    private LoginApi repository;
    private CaptchaView view;
    private DraftDataSource publishStore;
    private Context context;

    public CptPresenter(Context context, LoginApi repository, DraftDataSource publishStore, CaptchaView view) {
        this.repository = repository;
        this.view = view;
        this.context = context;
        this.publishStore = publishStore;
    }

    public void publish(PublishBean publishBean) {
        // The value 3 is passed through to PublishPresenter.saveDraft unchanged.
        PublishPresenter.saveDraft(context, publishStore, publishBean, 3);
    }

    public void loadCpt() {

        // Each call starts a new request on the IO scheduler and delivers the result through
        // MainScheduler; the subscription is passed to addDisposable.
        addDisposable(repository.getCaptcha()
                .compose(IoScheduler.<Cpt>get())
                .compose(MainScheduler.<Cpt>get())
                .subscribeWith(new SubscriberAdapter<Cpt>() {
                    // Called once for each emitted captcha. A failed request ends in the empty
                    // onError instead, so the view keeps whatever captcha it last showed.
                    public void onCpt(Cpt cpt) {
                        view.showCaptcha(cpt);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Cpt cpt) {
                        onCpt(cpt);
                    }
                }));
    }
}
