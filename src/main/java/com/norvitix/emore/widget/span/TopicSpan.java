/*
 * Topic link span that opens the topic's own URL when topic data has been set. Otherwise it opens
 * a TopicFragment built from the span's URL inside a DefaultFragmentActivity.
 */
package com.norvitix.emore.widget.span;

import android.content.Context;
import android.view.View;

import com.norvitix.emore.database.bean.TopicStruct;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.fragment.TopicFragment;
import com.norvitix.lib.widget.span.ColoredUrlSpan;

public class TopicSpan extends ColoredUrlSpan {

    private TopicStruct topic;

    public TopicSpan(String topicUrl) {
        super(topicUrl);
    }

    public void setTopic(TopicStruct topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (topic != null) {
            LinkRouter.openUrl(v.getContext(), topic.topic_url);
        }else {
            Context context = v.getContext();
            // The fallback passes the span's URL as the TopicFragment arguments, so a click works
            // before setTopic is called or after it was given null.
            context.startActivity(DefaultFragmentActivity.newIntent(context, "话题",
                    TopicFragment.class, TopicFragment.newArguments(getURL()).build()));
        }
    }
}
