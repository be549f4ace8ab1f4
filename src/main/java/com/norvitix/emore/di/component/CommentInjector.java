/*
 * Contract with separate inject methods for CommentStatusActivity and EasyCommentActivity, because
 * each target type needs its own method.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.publish.CommentStatusActivity;
import com.norvitix.emore.ui.activity.publish.EasyCommentActivity;

public interface CommentInjector {

    public void injectStatus(CommentStatusActivity comment);

    public void injectEasy(EasyCommentActivity comment);
}
