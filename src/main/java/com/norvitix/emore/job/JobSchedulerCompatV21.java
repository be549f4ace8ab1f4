/*
 * Schedules through the system JobScheduler. The request id becomes the job id, so a new request
 * under the same id replaces the pending job, and cancel removes it by that id.
 */
package com.norvitix.emore.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

/**
 * Schedules through the system's JobScheduler; the service is a JobService. The run waits for a
 * network.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerCompatV21 extends JobSchedulerBase {

    private final JobScheduler scheduler;

    public JobSchedulerCompatV21(Context context) {
        scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public void schedule(JobRequest request) {
        // The delay is only a minimum: because any network is required, the run can start later,
        // once a connection exists.
        scheduler.schedule(new JobInfo.Builder(request.id, request.component)
                .setMinimumLatency(request.delay)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public void cancel(int id) {
        scheduler.cancel(id);
    }
}
