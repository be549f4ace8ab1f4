/*
 * Stores two long ids and a TimelineView. On each provideTimeline call it builds a new
 * DirectMessageChatPresenter from them plus an injected Context, MessageApi,
 * MessageAttachInfoDataSource, UserApi and UserDataSource.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.DirectMessageChatPresenter;
import com.norvitix.emore.ui.view.TimelineView;

public class TimelineModule {

    private TimelineView timelineView;
    private long sinceId;
    private long maxId;

    public TimelineModule(long sinceId, long maxId, TimelineView chatListView) {
        this.sinceId = sinceId;
        this.maxId = maxId;
        timelineView = chatListView;
    }

    DirectMessageChatPresenter provideTimeline(Context context,
                                   MessageApi serviceData,
                                   MessageAttachInfoDataSource timelineRepo,
                                   UserApi listenerData,
                                   UserDataSource settings) {
        // sinceId and maxId go to the constructor right after the Context, in that order. Swapping
        // these two long parameters would still compile, so their positions must be kept.
        return new DirectMessageChatPresenter(context, sinceId, maxId, serviceData, timelineRepo, listenerData, settings, timelineView);
    }
}
