/*
 * Stores a name string and an ArticleView, and builds a new ArticlePresenter from them plus an
 * injected Context, StatusApi, StatusDataSource, AttitudeApi and UserDataSource.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ArticlePresenter;
import com.norvitix.emore.ui.view.ArticleView;

public class TaskModule  {

    private ArticleView taskView;
    private String taskName;

    public TaskModule(String name, ArticleView taskView) {
        this.taskView = taskView;
        this.taskName = name;
    }

    ArticlePresenter provideTask(Context context,
                                  StatusApi task,
                                  StatusDataSource handler,
                                  AttitudeApi taskData,
                                  UserDataSource settings) {
        // The constructor takes the stored name first and the view third, ahead of the four
        // injected collaborators, so its argument order differs from this method's own.
        return new ArticlePresenter(taskName, context, taskView, task, handler, taskData, settings);
    }

}
