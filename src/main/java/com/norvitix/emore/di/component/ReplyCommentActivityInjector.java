/*
 * Contract for filling the dependencies of a ReplyCommentActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.publish.ReplyCommentActivity;

public interface ReplyCommentActivityInjector {

    public void inject(ReplyCommentActivity comment);
}
