/*
 * Refreshable comment-wrap list that is told when comments end and given the total count.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.CommentWrap;

public interface CommentPagedView extends RefreshableView<CommentWrap> {

    void onCommentsEnd();

    void setCommentCount(int commentCount);
}
