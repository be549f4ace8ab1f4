package com.norvitix.emore.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norvitix.emore.EMApplication;
import com.norvitix.emore.MessageJobManager;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.di.component.MessageJobComponentImpl;
import com.norvitix.emore.di.provider.FollowPresenterModule;
import com.norvitix.emore.helper.UnreadMessageHelper;
import com.norvitix.emore.presenter.UnReadMessageJobPresenter;
import com.norvitix.emore.ui.activity.CommentsActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.MentionActivity;
import com.norvitix.emore.ui.fragment.DirectMessageFragment;
import com.norvitix.emore.ui.fragment.ListFragment;
import com.norvitix.emore.ui.view.JobView;
import com.norvitix.emore.util.NotificationHelper;

/**
 * The unread-message job where the system's JobScheduler is not used: the AlarmManager starts it,
 * it runs once and schedules the next run. A run fetches the unread counts and tells of new
 * comments, mentions, likes and messages in notifications, as the settings allow.
 */
public class MessageJobServiceV14 extends Service implements JobView {

    private static final String CHANNEL = "message";

    UnReadMessageJobPresenter controller;

    private int startId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        runJob(null);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void runJob(JobParameters params) {
        long uid = AccountManager.getInstance().getCurrentUid();
        if (uid == -1) {
            stopSelf(startId);
            return;
        }
        MessageJobComponentImpl.newBuilder()
                .setModule(new FollowPresenterModule(uid, this))
                .setAppComponent(((EMApplication) getApplication()).getAppComponent())
                .build()
                .injectV14(this);
        controller.start();
    }

    @Override
    public void compareUnread(UnReadMessage prve, UnReadMessage now) {
        showNotifications(this, prve, now);
    }

    /**
     * The run has ended.
     */
    @Override
    public void hideLoading() {
        stopSelf(startId);
        MessageJobManager.getInstance(this).scheduleNext();
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.stop();
        }
        super.onDestroy();
    }

    /**
     * Tells of each kind of item whose count has grown since the previous run (null before the
     * first), if its setting allows; a tap opens its list.
     */
    static void showNotifications(Context context, UnReadMessage prve, UnReadMessage now) {
        if (prve == null) {
            prve = new UnReadMessage();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        if (SettingsPrefs.isCommentNotifyEnabled(context)) {
            notify(context, "cmt", prve.getCmt(), now.getCmt(), "%d条新评论",
                    new Intent(context, CommentsActivity.class));
        }
        if (SettingsPrefs.isMentionStatusNotifyEnabled(context)) {
            notify(context, "mention_status", prve.getMention_status(), now.getMention_status(), "%d条微博提到了我",
                    new Intent(context, MentionActivity.class));
        }
        if (SettingsPrefs.isMentionCommentNotifyEnabled(context)) {
            notify(context, "mention_cmt", prve.getMention_cmt(), now.getMention_cmt(), "%d条评论提到了我",
                    new Intent(context, MentionActivity.class));
        }
        if (SettingsPrefs.isAttitudeNotifyEnabled(context)) {
            notify(context, "attitude", prve.getAttitude(), now.getAttitude(), "收到%d个赞",
                    DefaultFragmentActivity.newIntent(context, "赞", ListFragment.class));
        }
        if (SettingsPrefs.isMsgboxNotifyEnabled(context)) {
            notify(context, "msgbox", prve.getMsgbox(), now.getMsgbox(), "%d条新私信",
                    DefaultFragmentActivity.newIntent(context, "私信", DirectMessageFragment.class,
                            DirectMessageFragment.newInstance(now.getMsgbox()).getArguments()));
        }
    }

    private static void notify(Context context, String type, int previous, int count, String text, Intent intent) {
        if (count > 0 && count > previous) {
            NotificationHelper.showNotification(context, "新消息",
                    String.format(text, count), R.mipmap.ic_launcher_foreground, 0, count,
                    UnreadMessageHelper.notificationId(type), NotificationCompat.VISIBILITY_PRIVATE,
                    new Intent[]{intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)}, CHANNEL);
        }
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
