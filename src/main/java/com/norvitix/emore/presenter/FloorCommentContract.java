package com.norvitix.emore.presenter;

/**
 * A presenter of a comment floor, which can also load the replies before the one it was opened
 * at.
 */
public interface FloorCommentContract extends CommentAttitudeContract {

    void loadPrevious();

    void setSortType(int sortType);

    void onFirstVisible();
}
