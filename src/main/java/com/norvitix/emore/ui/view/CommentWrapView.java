/*
 * Refreshable comment-wrap list that can show or append single wraps, show a comment count, signal
 * the end of comments and set a range.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.CommentWrap;

public interface CommentWrapView extends RefreshableView<CommentWrap> {

    void showCommentWrap(CommentWrap data);

    void showCommentCount(Integer integer);

    void onCommentsEnd();

    void appendCommentWrap(CommentWrap data);

    void setCommentRange(int count, int headDuo);
}
