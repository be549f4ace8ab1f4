package com.norvitix.emore.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.MessageJobManager;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.di.component.MessageJobComponentImpl;
import com.norvitix.emore.di.provider.FollowPresenterModule;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;
import com.norvitix.emore.ui.view.JobView;

/**
 * The unread-message job as the system's JobScheduler runs it: one run, as MessageJobServiceV14
 * makes it, then the next run is scheduled.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MessageJobServiceV21 extends JobService implements JobView {

    UnReadMessageJobPresenter controller;

    private JobParameters params;

    @Override
    public boolean onStartJob(JobParameters params) {
        runJob(params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (controller != null) {
            controller.stop();
        }
        return false;
    }

    @Override
    public void runJob(JobParameters params) {
        this.params = params;
        long uid = AccountManager.getInstance().getCurrentUid();
        if (uid == -1) {
            jobFinished(params, false);
            return;
        }
        MessageJobComponentImpl.newBuilder()
                .setModule(new FollowPresenterModule(uid, this))
                .setAppComponent(((EMApplication) getApplication()).getAppComponent())
                .build()
                .injectV21(this);
        controller.start();
    }

    @Override
    public void compareUnread(UnReadMessage prve, UnReadMessage now) {
        MessageJobServiceV14.showNotifications(this, prve, now);
    }

    /**
     * The run has ended.
     */
    @Override
    public void hideLoading() {
        jobFinished(params, false);
        MessageJobManager.getInstance(this).scheduleNext();
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void setLoadingState(boolean loading, int type) {
    }

    @Override
    public void showErrorRes(int msg) {
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void finishLoading() {
    }
}
