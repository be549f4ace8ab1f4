package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.database.bean.Status;

/**
 * What can be done to a status wherever it is shown: like, favourite, delete, play its video and
 * share it with its cover picture.
 */
public interface StatusActions {

    void loadCoverImage(Context context, Status status);

    void deleteStatus(Status status);

    void collectStatus(Status status);

    void uncollectStatus(Status status);

    void likeStatus(Status status);

    void unlikeStatus(Status status);

    void playVideo(Status status);
}
