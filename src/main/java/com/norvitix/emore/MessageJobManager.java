/*
 * Keeps one recurring message job scheduled for the signed-in account and changes its delay as the
 * app moves between foreground and background. applyAccount points the default preferences name at
 * a per-uid file, sets the crash and stats user ids in the main process, refreshes the cookie,
 * registers this object with BackgroundMonitor and schedules the next run. Each scheduling first
 * cancels job id 1000 and then schedules that same id, so only one run is pending. In the
 * foreground the delay is fixed at 10000; in the background it is the user's cache expire time.
 * init cancels notifications, resets the preferences name and, in the main process, tears
 * everything down; onAccountSwitched runs init before applyAccount.
 */
package com.norvitix.emore;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.job.JobSchedulerBase;
import com.norvitix.emore.job.JobSchedulerCompatV14;
import com.norvitix.emore.job.JobSchedulerCompatV21;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.service.MessageJobServiceV14;
import com.norvitix.emore.service.MessageJobServiceV21;
import com.norvitix.emore.service.VideoPlayService;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.NotificationHelper;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.di.NetworkModule.RetryWithDelay;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.BackgroundMonitor;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.SharedPrefsManager;
import com.norvitix.crash.CrashReporter;
import com.norvitix.report.StatsReporter;

import io.reactivex.functions.Consumer;

public class MessageJobManager implements BackgroundMonitor.Listener {

    /**
     * Created lazily by getInstance and reused from then on.
     */
    private static MessageJobManager instance;

    private Application application;
    /**
     * True when the device is on API 21 or later and the package manager finds
     * MessageJobServiceV21 in the manifest. Any lookup exception leaves it false. createJobHolder
     * reads it to decide which scheduler to use on API 21–25.
     */
    private boolean serviceDeclared;
    private MessageJobManager(Application application) {
        this.application = application;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            serviceDeclared = false;
            try {
                ServiceInfo service = application.getPackageManager().getServiceInfo(new ComponentName(application, MessageJobServiceV21.class), 0);
                if (service !=null) {
                    serviceDeclared = true;
                }
            } catch (Exception e) {
                serviceDeclared = false;
            }
        } else {
            serviceDeclared = false;
        }
    }

    /**
     * The application context is kept from the first call. Contexts passed in later calls are
     * ignored.
     */
    public static MessageJobManager getInstance(Context context)  {
        if (instance == null) {
            instance = new MessageJobManager((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * For example, uid 12345 gives "sp_config_12345".
     */
    public static String getConfigSpName(long uid) {
        return "sp_config_" + uid;
    }

    /**
     * A stored cookie is reused without a network call while its expire field, read in seconds, is
     * still later than now. Otherwise the cookie is fetched through loginApi on the IO scheduler,
     * with retries under RetryWithDelay(3, 3000). It is saved in doOnNext before the switch to the
     * main scheduler, and it is synced to the app on the main thread.
     */
    private void refreshCookie(final Context context, AppComponent component) {
        boolean needRefreshCookie = true;
        String cookieJsonStr = new SharedPrefsManager(context).getDefaultPrefs().getString("cookie_obj", null);
        if (!TextUtils.isEmpty(cookieJsonStr)) {
            Cookie cookie = GsonUtils.fromJson(cookieJsonStr, Cookie.class);
            if (cookie != null) {
                // expire is scaled by 1000L, so the multiplication is done in long and does not
                // overflow int.
                if (System.currentTimeMillis() < cookie.expire * 1000L) {
                    needRefreshCookie = false;
                    AppUtils.syncCookies(context, cookie);
                    Logger.debug(this, "cookie 未失效");
                }
            }
        }

        if (needRefreshCookie) {
            component.loginApi().getCookie()
                    .compose(IoScheduler.<Cookie>get())
                    .retryWhen(new RetryWithDelay(3, 3000))
                    .doOnNext(new Consumer<Cookie>() {
                        @Override
                        public void accept(Cookie cookie) {
                            AppUtils.saveCookie(context, cookie);
                        }
                    }).compose(MainScheduler.<Cookie>get())
                    .subscribe(new SubscriberAdapter<Cookie>() {
                        @Override
                        public void onNext(Cookie cookie) {
                            if (cookie !=null) {
                                AppUtils.syncCookies(context, cookie);
                            }
                        }
                    });
        }
    }

    /**
     * This only tears down: it cancels the job, stops both services and
     * unregisters the background listener.
     */
    private void stopBackgroundServices(Context context) {
        cancelJobs(context);
        EMService.stop(context);
        VideoPlayService.stop(context);
        BackgroundMonitor.getInstance().removeListener(this);
    }

    /**
     * Goes through createJobHolder so that it cancels on the same scheduler type that scheduleJob
     * would pick.
     */
    private void cancelJobs(Context context) {
        JobHolder jobHolder = createJobHolder(context);
        jobHolder.scheduler.cancel(1000);
    }

    /**
     * The context is not used. The delay is the fixed foreground value of 10000.
     */
    private void scheduleDefaultInterval(Context context) {
        scheduleJob(10000L);
    }

    private void scheduleUserInterval(Context context) {
        scheduleJob(SettingsPrefs.getCacheExpireTime(context));
    }

    /**
     * On API 26 and later the V21 scheduler is always chosen. On API 21–25 it is chosen only when
     * auto-check-update is off and serviceDeclared is true. Every other case gets the V14
     * scheduler and service. The scheduler and the component are always chosen together.
     */
    private JobHolder createJobHolder(Context context) {
        JobSchedulerBase jobScheduler;
        ComponentName component;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            jobScheduler = new JobSchedulerCompatV21(context);
            component = new ComponentName(context, MessageJobServiceV21.class);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !SettingsPrefs.isAutoCheckUpdate(context)
                && serviceDeclared) {

            jobScheduler = new JobSchedulerCompatV21(context);
            component = new ComponentName(context, MessageJobServiceV21.class);
        } else {
            jobScheduler = new JobSchedulerCompatV14(context);
            component = new ComponentName(context, MessageJobServiceV14.class);
        }

        return new JobHolder(component, jobScheduler);
    }

    /**
     * Setting "sp_config" returns default preferences to a name that belongs to no account, until
     * applyAccount sets the uid-specific name.
     */
    void init() {
        NotificationHelper.cancelNotifications(application);
        SharedPrefsManager.defaultSpName = "sp_config";
        if (AndroidUtil.isMainProcess(application)) {
            stopBackgroundServices(application);
        }
    }

    @Override
    public void onForeground(Activity activity) {
        scheduleDefaultInterval(activity);
    }

    /**
     * init comes first because it removes this listener and stops the job. applyAccount then adds
     * the listener again and reschedules.
     */
    void onAccountSwitched(Account account) {
        init();
        applyAccount(account);
    }

    /**
     * Cancelling first replaces any pending run with the same id 1000 instead of adding a second
     * one. Failures go to CrashReporter and are not thrown to the caller.
     */
    public void scheduleJob(long messageInterval) {
        try {
            JobHolder jobHolder = createJobHolder(application);

            jobHolder.scheduler.cancel(1000);

            JobSchedulerBase.JobRequestBuilder builder = new JobSchedulerBase.JobRequestBuilder(1000, jobHolder.component);
            builder.setDelay(messageInterval);

            jobHolder.scheduler.schedule(builder.build());
            Logger.info("jobMessageService", "开启定时 service " + jobHolder.scheduler.getClass().getSimpleName()
                    + " message interval " + messageInterval);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onBackground(Activity activity) {
        scheduleUserInterval(activity.getApplicationContext());
    }

    /**
     * The per-account preferences name is set before the cookie refresh and the scheduling below.
     */
    void applyAccount(Account account) {
        String spName = getConfigSpName(account.getUid());
        SharedPrefsManager.defaultSpName = spName;

        if (AndroidUtil.isMainProcess(application)) {
            CrashReporter.setUserId(application, String.valueOf(account.getUid()));
            StatsReporter.setUserId(application, String.valueOf(account.getUid()));
        }

        // This cast requires the application to be an EMApplication.
        AppComponent component = ((EMApplication) application).getAppComponent();

        refreshCookie(application, component);

        BackgroundMonitor backgroundMonitor = BackgroundMonitor.getInstance();
        // This is removed again in stopBackgroundServices.
        backgroundMonitor.addListener(this);

        scheduleNext();
    }

    /**
     * Schedules the next run for the app's state now: the fixed delay in the foreground, the
     * user's interval in the background. The job service calls it when a run has ended.
     */
    public void scheduleNext() {
        if (BackgroundMonitor.getInstance().isInBackground()) {
            scheduleUserInterval(application);
        } else {
            scheduleDefaultInterval(application);
        }
    }

    /**
     * Pairs a scheduler with the service component that belongs to it, so that cancel and schedule
     * go through one consistent choice.
     */
    private static class JobHolder {
        private ComponentName component;
        private JobSchedulerBase scheduler;

        private JobHolder(ComponentName component, JobSchedulerBase scheduler) {
            this.component = component;
            this.scheduler = scheduler;
        }
    }
}
