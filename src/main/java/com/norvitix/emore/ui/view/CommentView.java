/*
 * Refreshable comment list that can also show a single comment with an int argument.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Comment;

public interface CommentView extends RefreshableView<Comment>{
    void showComment(Comment comment, int content);
}
