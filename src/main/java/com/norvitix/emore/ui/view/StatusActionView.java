package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.Status;

/**
 * A screen listing statuses, told which row changed when a status is liked, favourited, commented
 * or reposted anywhere in the app. position is the row's index in the presenter's list.
 */
public interface StatusActionView extends StatusDetailBaseView {

    void onImageModeChanged(int imageMode);

    void notifyAttitudeCountChanged(Status status, int position);

    void notifyAttitudeChanged(Status status, int position);

    void notifyCommentCountChanged(Status status, int position);

    void notifyRelayCountChanged(Status status, int position);

    void onStatusFavorited(Status status);

    void onStatusUnfavorited(Status status);
}
