/*
 * View contract run from a scheduled job that compares the previous and current unread message
 * records.
 */
package com.norvitix.emore.ui.view;

import android.app.job.JobParameters;

import com.norvitix.emore.database.bean.UnReadMessage;

public interface JobView extends BaseView {

    void runJob(JobParameters params);

    void compareUnread(UnReadMessage prve, UnReadMessage now);
}
