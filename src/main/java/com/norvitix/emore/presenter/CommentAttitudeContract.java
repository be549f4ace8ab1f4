package com.norvitix.emore.presenter;

import com.norvitix.emore.database.bean.Status;

/**
 * A presenter of a status's comments: pages of them, likes on a comment and deleting one.
 */
public interface CommentAttitudeContract extends AddressContract {

    /**
     * Starts following like changes of comments made anywhere in the app; stop ends it.
     */
    void start();

    void stop();

    /**
     * The status the comments belong to, null until it is known.
     */
    Status getStatus();

    void deleteComment(long commentId);

    void likeComment(long commentId);

    void unlikeComment(long commentId);
}
