package com.norvitix.emore.presenter;

/**
 * The presenter of a comment on a status.
 */
public interface CommentPublishContract extends PublishContract {
}
