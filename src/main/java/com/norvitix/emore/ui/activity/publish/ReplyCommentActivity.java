package com.norvitix.emore.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ReplyCommentActivityComponent;
import com.norvitix.emore.di.provider.ReplyCommentActivityModule;
import com.norvitix.emore.presenter.PublishCommentPresenter;
import com.norvitix.emore.ui.view.RefreshView;

/**
 * Replies to a comment ("cid") of a status ("id"), with a picture where the status allows one; the
 * reply is sent in the background and the screen closes.
 */
public class ReplyCommentActivity extends AbsImagePublishActivity<PublishCommentPresenter> implements RefreshView {

    public static Intent newIntent(Context context, long statusId, long commentId) {
        return new Intent(context, ReplyCommentActivity.class).putExtra("id", statusId).putExtra("cid", commentId);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ReplyCommentActivityComponent.builder()
                .setModule(new ReplyCommentActivityModule(getIntent().getLongExtra("id", -1),
                        getIntent().getLongExtra("cid", -1), this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("回复评论");
        btnCamera.setVisibility(View.GONE);
    }

    /**
     * Whether the status takes pictures in comments.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        btnCamera.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshed() {
        finish();
    }
}
